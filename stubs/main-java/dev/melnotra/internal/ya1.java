package dev.melnotra.internal;

import org.yaml.snakeyaml.error.Mark;

/**
 * A YAML token between two marks, with its limit (FixedSizeSpec).
 */
public abstract class ya1 {
    public final Mark startMark;
    public final Mark endMark;

    public ya1(Mark startMark, Mark endMark) {
        this.startMark = startMark;
        this.endMark = endMark;
    }

    public abstract int getLimit();
}
