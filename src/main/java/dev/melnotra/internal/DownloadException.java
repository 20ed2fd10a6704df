/*
 * Checked exception for download failures, carrying a message and an optional cause.
 */
package dev.melnotra.internal;

public final class DownloadException extends Exception {
    public DownloadException(String message) {
        super(message);
    }

    public DownloadException(String message, Throwable cause) {
        super(message, cause);
    }
}
