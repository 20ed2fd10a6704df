package dev.melnotra.internal;

import java.util.ArrayList;

/**
 * The completion handlers of a child job (Node); once closed it takes no more.
 */
public class JobList {
    public boolean closed;
    public final ArrayList<CompletionCallback> handlers = new ArrayList<>();
}
