/*
 * A YamlCollectionNode that always reports the sequence kind and holds its children in the list
 * passed to its constructor, which c() returns as is. toString prints each child separated by
 * commas, but a nested YamlCollectionNode is printed as its identity hash, not by recursing into
 * it.
 */
package dev.melnotra.internal;

import java.util.ArrayList;
import java.util.List;

import org.yaml.snakeyaml.nodes.NodeId;
import org.yaml.snakeyaml.nodes.Tag;

public final class SequenceNode extends YamlCollectionNode {
    public final List value;

    /**
     * The list is stored by reference, not copied, so later changes to the caller's ArrayList show
     * up in c(); the flag goes into the inherited field i.
     */
    public SequenceNode(Tag tag, boolean flag, ArrayList value, dg0 startMark, js endMark) {
        super(tag, startMark, endMark);
        this.value = value;
        this.i = flag;
    }

    @Override
    public final NodeId nodeId() {
        return NodeId.sequence;
    }

    @Override
    public final List c() {
        return value;
    }

    @Override
    public final String toString() {
        StringBuilder valueBuilder = new StringBuilder();
        for (Object element : value) {
            YamlNode child = (YamlNode) element;
            // nested collection nodes are printed by identity hash only
            if (child instanceof YamlCollectionNode) {
                valueBuilder.append(System.identityHashCode(child));
            } else {
                valueBuilder.append(child.toString());
            }
            valueBuilder.append(",");
        }
        // Drops the trailing comma left by the loop; an empty list leaves the builder empty, which
        // prints as value=[].
        if (valueBuilder.length() > 0) {
            valueBuilder.deleteCharAt(valueBuilder.length() - 1);
        }
        return "<" + SequenceNode.class.getName() + " (tag=" + tag + ", value=[" + valueBuilder + "])>";
    }
}
