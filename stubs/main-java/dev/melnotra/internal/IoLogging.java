package dev.melnotra.internal;

import java.util.logging.Logger;

/**
 * okio's logger (SocketTimeoutTask logs sockets it fails to close there).
 */
public final class IoLogging {
    public static final Logger logger = Logger.getLogger("okio.Okio");
}
