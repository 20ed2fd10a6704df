package dev.melnotra.internal;

/**
 * The worker of a PanelJob: finished when the panel animation ends.
 */
public class BackupWorker {
    public boolean finished;

    public void finish() {
        finished = true;
    }
}
