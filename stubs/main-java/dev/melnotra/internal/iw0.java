// Used by Exchange: a connection's failure counters (n refused streams, j no new exchanges, l route
// failures, m successes, g its HTTP/2 link, b its route) and the failed-route record d.
package dev.melnotra.internal;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class iw0 {
    public static final Map<Object, IOException> failedRoutes = new HashMap<>();
    public Object b;
    public Object g;
    public boolean j;
    public int l;
    public int m;
    public int n;

    public static void d(Object client, Object route, IOException e) {
        synchronized (failedRoutes) {
            failedRoutes.put(route, e);
        }
    }
}
