package dev.melnotra.internal;

import android.util.Log;

/**
 * A signed-in API client (ApiConnection).
 */
public class Client {
    public void log(String message) {
        Log.i("Client", message);
    }
}
