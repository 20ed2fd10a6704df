package dev.melnotra.internal;

import org.yaml.snakeyaml.nodes.NodeId;
import org.yaml.snakeyaml.nodes.Tag;

/**
 * A YAML node with its tag (SequenceNode's children).
 */
public abstract class YamlNode {
    public final Tag tag;

    public YamlNode(Tag tag) {
        this.tag = tag;
    }

    public abstract NodeId nodeId();
}
