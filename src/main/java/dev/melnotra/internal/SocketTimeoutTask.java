/*
 * Ties an AsyncTimeout to a socket. When the deadline passes, timedOut closes the socket so
 * blocked reads and writes on it fail. Timeouts surface as SocketTimeoutException, carrying the
 * original cause when one is given.
 */
package dev.melnotra.internal;

import okio.AsyncTimeout;
import okio.Okio;

import java.io.IOException;
import java.net.Socket;
import java.net.SocketTimeoutException;
import java.util.logging.Level;
import java.util.logging.Logger;

public final class SocketTimeoutTask extends AsyncTimeout {
    public final Socket socket;

    public SocketTimeoutTask(Socket socket) {
        this.socket = socket;
    }

    @Override
    public final IOException newTimeoutException(IOException cause) {
        SocketTimeoutException t = new SocketTimeoutException("timeout");
        if (cause != null) {
            t.initCause(cause);
        }
        return t;
    }

    @Override
    public final void timedOut() {
        Logger logger;
        Level level;
        StringBuilder logMessage;
        try {
            // Close failures are logged rather than rethrown, because this runs on the timeout
            // watchdog thread.
            this.socket.close();
        } catch (Exception e) {
            logger = IoLogging.logger;
            level = Level.WARNING;
            logMessage = new StringBuilder("Failed to close timed out socket ");
            logMessage.append(this.socket);
            logger.log(level, logMessage.toString(), e);
        } catch (AssertionError e) {
            if (Okio.isAndroidGetsocknameError(e)) {
                logger = IoLogging.logger;
                level = Level.WARNING;
                logMessage = new StringBuilder("Failed to close timed out socket ");
                logMessage.append(this.socket);
                logger.log(level, logMessage.toString(), e);
                return;
            }
            throw e;
        }
    }
}
