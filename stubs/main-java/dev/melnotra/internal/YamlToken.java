package dev.melnotra.internal;

import org.yaml.snakeyaml.error.Mark;

/**
 * A YAML token between two marks, with its limit (FixedSizeSpec).
 */
public abstract class YamlToken {
    public final Mark startMark;
    public final Mark endMark;

    public YamlToken(Mark startMark, Mark endMark) {
        this.startMark = startMark;
        this.endMark = endMark;
    }

    public abstract int getLimit();
}
