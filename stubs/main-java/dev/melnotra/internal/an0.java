package dev.melnotra.internal;

import org.yaml.snakeyaml.nodes.NodeId;
import org.yaml.snakeyaml.nodes.Tag;

/**
 * A YAML node with its tag (SequenceNode's children).
 */
public abstract class an0 {
    public final Tag a;

    public an0(Tag tag) {
        this.a = tag;
    }

    public abstract NodeId a();
}
