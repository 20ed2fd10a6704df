/*
 * Runs each submitted command on a newly started thread, with no pooling or queueing.
 */
package dev.melnotra.internal;

import java.util.concurrent.Executor;

public final class ThreadExecutor implements Executor {
    @Override
    public final void execute(Runnable command) {
        new Thread(command).start();
    }
}
