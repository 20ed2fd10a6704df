package dev.melnotra.internal;

/**
 * A node of the emoji metadata trie (GraphemeClusterState), holding the emoji it ends.
 */
public class MetadataNode {
    public final EmojiData data;

    public MetadataNode(EmojiData data) {
        this.data = data;
    }
}
