/*
 * Computes how a total size splits among small, medium and large items and scores each split, so
 * the best mix of counts can be chosen. The constructor fits the small size within its bounds,
 * solves the large size so the totals add up with medium as the midpoint, moves part of any gap
 * back toward the requested large size, then prices the result. findBestArrangement builds one
 * candidate per count combination and keeps the cheapest.
 */
package dev.melnotra.internal;

import kotlin.ranges.RangesKt;

public final class Arrangement {
    public final int priority;
    public int smallCount;
    public float smallSize;
    public int mediumCount;
    public float mediumSize;
    public final int largeCount;
    public float largeSize;
    /**
     * Lower is better; Float.MAX_VALUE marks sizes that come out in the wrong order.
     */
    public final float cost;

    public Arrangement(int priority, float size, float minSize, float maxSize, int smallCount, float mediumSize, int mediumCount, float largeSize, int largeCount, float totalSize) {

        this.priority = priority;
        this.smallSize = RangesKt.coerceIn(size, minSize, maxSize);
        this.smallCount = smallCount;
        this.mediumSize = mediumSize;
        this.mediumCount = mediumCount;
        this.largeSize = largeSize;
        this.largeCount = largeCount;

        // Grow or shrink the small items within their bounds to use up the leftover space
        float remaining = totalSize - (this.smallSize * smallCount + (mediumSize * mediumCount + largeSize * largeCount));
        if ((smallCount > 0) && remaining > 0.0F) {
            // Example: total 100, size 10 within 8..12, two small items, one large of 70, no
            // medium: remaining is 10, so each small item grows by min(5, 2) to 12.
            this.smallSize += Math.min(remaining / smallCount, maxSize - this.smallSize);
        } else if ((smallCount > 0) && (remaining < 0.0F)) {
            this.smallSize += Math.max(remaining / smallCount, minSize - this.smallSize);
        }

        this.smallSize = (this.smallCount > 0 ? this.smallSize : 0.0F);
        // Medium is the midpoint of small and large, so total = (sc + mc/2)·small + (mc/2 +
        // lc)·large, and solving for large gives this; in the example large becomes (100 − 2·12) /
        // 1 = 76.
        this.largeSize = ((totalSize - (this.smallCount + mediumCount / 2.0F) * (this.smallCount > 0 ? this.smallSize : 0.0F)) / (mediumCount / 2.0F + largeCount));
        this.mediumSize = ((this.smallSize + this.largeSize) / 2.0F);

        // Move part of the large items' deviation into the medium items, at most 10% of their total size
        if (mediumCount > 0 && this.largeSize != largeSize) {
            // Positive when the computed large size fell short of the request, so medium gives
            // space to large; negative moves space the other way.
            float deviation = (largeSize - this.largeSize) * largeCount;
            float shift = Math.min(Math.abs(deviation), this.mediumSize * 0.1F * mediumCount);
            if (deviation > 0.0F) {
                this.mediumSize -= shift / this.mediumCount;
                this.largeSize += shift / largeCount;
            } else {
                this.mediumSize += shift / this.mediumCount;
                this.largeSize -= shift / largeCount;
            }
        }

        if (largeCount > 0 && this.smallCount > 0 && this.mediumCount > 0) {
            // With all three kinds present, sizes must rise strictly from small to medium to
            // large.
            this.cost = (this.largeSize > this.mediumSize && this.mediumSize > this.smallSize ? priority * Math.abs(largeSize - this.largeSize) : Float.MAX_VALUE);
        } else {
            // Otherwise only large above small is checked, and only when both exist; in the
            // example 76 > 12, so cost is priority × |70 − 76| = 6 × priority.
            this.cost = (largeCount <= 0 || this.smallCount <= 0 || this.largeSize > this.smallSize ? priority * Math.abs(largeSize - this.largeSize) : Float.MAX_VALUE);
        }

    }

    /**
     * Large counts vary outermost and small counts innermost, and each candidate takes the next
     * priority from 1, so later combinations pay more per unit of deviation. Ties keep the earlier
     * candidate, zero cost returns at once, empty arrays yield null, and if every candidate is out
     * of order the first is still returned.
     */
    public static Arrangement findBestArrangement(float totalSize, float size, float minSize, float maxSize, int[] smallCounts, float mediumSize, int[] mediumCounts, float largeSize, int[] largeCounts) {
        Arrangement best = null;
        Arrangement candidate;
        int priority = 1;
        for(int largeCount : largeCounts) {
            for(int mediumCount : mediumCounts) {
                int[] smallCountArray = smallCounts;
                int length = smallCounts.length;

                for(int index = 0; index < length; ++index) {
                    candidate = new Arrangement(priority, size, minSize, maxSize, smallCountArray[index], mediumSize, mediumCount, largeSize, largeCount, totalSize);
                    float cost = candidate.cost;
                    if (best == null || cost < best.cost) {
                        if (cost == 0.0F) {
                            return candidate;
                        }

                        best = candidate;
                    }

                    ++priority;
                }
            }
        }

        return best;
    }

    @Override
    public final String toString() {
        return "Arrangement [priority=" + this.priority + ", smallCount=" + this.smallCount + ", smallSize=" + this.smallSize + ", mediumCount=" + this.mediumCount + ", mediumSize=" + this.mediumSize + ", largeCount=" + this.largeCount + ", largeSize=" + this.largeSize + ", cost=" + this.cost + "]";
    }
}
