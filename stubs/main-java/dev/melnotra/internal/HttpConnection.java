// Used by Exchange: a connection's failure counters (refused streams, no new exchanges, route
// failures, successes), its HTTP/2 link and its route, and the failed-route record.
package dev.melnotra.internal;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class HttpConnection {
    public static final Map<Object, IOException> failedRoutes = new HashMap<>();
    public Object route;
    public Object http2Connection;
    public boolean noNewExchanges;
    public int routeFailureCount;
    public int successCount;
    public int refusedStreamCount;

    public static void recordFailedRoute(Object client, Object route, IOException e) {
        synchronized (failedRoutes) {
            failedRoutes.put(route, e);
        }
    }
}
