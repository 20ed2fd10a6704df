package dev.melnotra.internal;

/**
 * One emoji of the metadata: its flatbuffer table and its code points (MetadataNode).
 */
public class EmojiData {
    public final MetadataTable table;
    public final int[] codepoints;

    public EmojiData(MetadataTable table, int[] codepoints) {
        this.table = table;
        this.codepoints = codepoints;
    }

    public MetadataTable metadata() {
        return table;
    }

    public int codepointAt(int index) {
        return codepoints[index];
    }
}
