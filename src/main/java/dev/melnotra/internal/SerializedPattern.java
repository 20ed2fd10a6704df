package dev.melnotra.internal;

import java.io.Serializable;
import java.util.regex.Pattern;

import kotlin.jvm.internal.Intrinsics;
import kotlin.text.Regex;

public final class SerializedPattern implements Serializable {
    private static final long serialVersionUID = 0;
    public final String patternText;
    public final int flags;

    public SerializedPattern(String patternText, int flags) {
        this.patternText = patternText;
        this.flags = flags;
    }

    /**
     * On deserialization, this object is swapped for a Regex compiled from the stored
     * text and flags. Invalid text throws here.
     */
    private final Object readResolve() {
        Pattern compile = Pattern.compile(this.patternText, this.flags);
        Intrinsics.checkNotNullExpressionValue(compile, "compile(...)");
        return new Regex(compile);
    }
}
