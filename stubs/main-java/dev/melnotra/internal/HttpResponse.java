// Used by Exchange: a response and its header lookup.
package dev.melnotra.internal;

import java.util.HashMap;
import java.util.Map;

public class HttpResponse {
    public final Map<String, String> headers = new HashMap<>();

    public static String header(HttpResponse response, String name) {
        return response.headers.get(name);
    }
}
