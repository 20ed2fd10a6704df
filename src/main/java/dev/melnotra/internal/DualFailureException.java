package dev.melnotra.internal;

public final class DualFailureException extends ConflictException
{
    private static final long serialVersionUID = 4782293188600445954L;

    /**
     * Passes both messages, both parents and the cause unchanged to ConflictException, adding no
     * behaviour.
     */
    public DualFailureException(String currentMessage, Parent dominant, String previousMessage,
                                Parent recessive, Exception cause)
    {
        super(currentMessage, dominant, previousMessage, recessive, cause);
    }
}
