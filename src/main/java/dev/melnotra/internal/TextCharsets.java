package dev.melnotra.internal;

import java.nio.charset.Charset;

import kotlin.text.Charsets;

/** The project's name for kotlin.text.Charsets: the charset Kotlin's text helpers default to. */
public abstract class TextCharsets {
    public static final Charset defaultCharset = Charsets.UTF_8;
}
