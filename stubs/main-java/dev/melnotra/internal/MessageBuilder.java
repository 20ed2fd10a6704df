// Used by FramedStreamSource: builds an error message from a text and a value.
package dev.melnotra.internal;

public final class MessageBuilder {
    private MessageBuilder() {
    }

    public static StringBuilder of(String text, long value) {
        return new StringBuilder(text).append(value);
    }
}
