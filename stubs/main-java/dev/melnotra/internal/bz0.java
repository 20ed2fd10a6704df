// Used by Exchange: a response and its header lookup a.
package dev.melnotra.internal;

import java.util.HashMap;
import java.util.Map;

public class bz0 {
    public final Map<String, String> headers = new HashMap<>();

    public static String a(bz0 response, String name) {
        return response.headers.get(name);
    }
}
