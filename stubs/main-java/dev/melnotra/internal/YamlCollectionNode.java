package dev.melnotra.internal;

import java.util.List;

import org.yaml.snakeyaml.nodes.Tag;

/**
 * A YAML collection node: its marks, flow-style flag (i) and children (c()).
 */
public abstract class YamlCollectionNode extends YamlNode {
    public final dg0 startMark;
    public final js endMark;
    public boolean i;

    public YamlCollectionNode(Tag tag, dg0 startMark, js endMark) {
        super(tag);
        this.startMark = startMark;
        this.endMark = endMark;
    }

    public abstract List c();
}
