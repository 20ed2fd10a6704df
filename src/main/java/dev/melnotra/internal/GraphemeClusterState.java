/*
 * Tracks the position of a walk over MetadataNode entries, starting at rootNode, and decides
 * whether the current match ends at a break. The public fields carry the position between calls.
 * isBreakPoint reads currentNode and lastCodePoint. Before the next match starts, reset puts
 * riCount, currentNode and pendingCount back to their starting values and leaves lastCodePoint and
 * nextNode unchanged.
 */
package dev.melnotra.internal;

import java.nio.ByteBuffer;
import java.util.Arrays;

public final class GraphemeClusterState {
    public int lastCodePoint;
    public MetadataNode nextNode;
    public MetadataNode currentNode;
    public final boolean emojiAware;
    public final int[] sortedCodePoints;
    public int riCount = 1;
    public final MetadataNode rootNode;
    public int pendingCount;

    public GraphemeClusterState(MetadataNode rootNode, boolean emojiAware, int[] sortedCodePoints) {
        this.rootNode = rootNode;
        this.currentNode = rootNode;
        this.emojiAware = emojiAware;
        this.sortedCodePoints = sortedCodePoints;
    }

    public final boolean isBreakPoint() {
        MetadataTable metadata = this.currentNode.data.metadata();
        // Field 6 of the metadata table, when present, holds a flag byte
        int offset = metadata.fieldOffset(6);
        if (offset != 0 && ((ByteBuffer) metadata.buffer).get(offset + metadata.position) != 0) {
            return true;
        }
        // U+FE0F, the emoji presentation selector
        if (this.lastCodePoint == 65039) {
            return true;
        }
        if (this.emojiAware) {
            int[] codePoints = this.sortedCodePoints;
            if (codePoints == null) {
                return true;
            }
            // A negative binarySearch result means the current node's first code point is missing
            // from the list, so a miss counts as a break. The array must be sorted ascending for
            // the search to be valid.
            if (Arrays.binarySearch(codePoints, this.currentNode.data.codepointAt(0)) < 0) {
                return true;
            }
        }
        return false;
    }

    public final void reset() {
        this.riCount = 1;
        this.currentNode = this.rootNode;
        this.pendingCount = 0;
    }
}
