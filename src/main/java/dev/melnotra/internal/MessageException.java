/*
 * A checked exception that carries only a message string.
 */
package dev.melnotra.internal;

public final class MessageException extends Exception
{
    public MessageException(final String reason)
    {
        super(reason);
    }
}
