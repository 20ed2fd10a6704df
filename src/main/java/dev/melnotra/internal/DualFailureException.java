/*
 * A YAML error that carries two messages and two marks: the current problem at its dominant mark,
 * an earlier context at its recessive mark, and a cause.
 */
package dev.melnotra.internal;

import org.yaml.snakeyaml.error.Mark;
import org.yaml.snakeyaml.error.MarkedYAMLException;

public final class DualFailureException extends MarkedYAMLException
{
    private static final long serialVersionUID = 4782293188600445954L;

    public DualFailureException(String currentMessage, Mark dominant, String previousMessage,
                                Mark recessive, Exception cause)
    {
        super(currentMessage, dominant, previousMessage, recessive, cause);
    }
}
