package dev.melnotra.internal;

/**
 * A client's connection to an API service (DispatchRunnable kind 27 and its default).
 */
public class ApiConnection {
    public Client client;
    public boolean connected = true;

    public void disconnect() {
        connected = false;
    }
}
