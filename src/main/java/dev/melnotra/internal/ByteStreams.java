package dev.melnotra.internal;

import java.io.InputStream;
import java.io.OutputStream;

import kotlin.io.ByteStreamsKt;

/** The project's name for kotlin.io.ByteStreamsKt. */
public abstract class ByteStreams {
    public static long copyTo(InputStream input, OutputStream output, int bufferSize) {
        return ByteStreamsKt.copyTo(input, output, bufferSize);
    }
}
