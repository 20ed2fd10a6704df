// Used by Exchange: the call an exchange belongs to (its client, cancelled flag and message completion).
package dev.melnotra.internal;

import java.io.IOException;

public class HttpCall {
    public Object client;
    public boolean canceled;
    public boolean requestDone;
    public boolean responseDone;

    public synchronized IOException messageDone(Exchange exchange, boolean response, boolean request, IOException e) {
        responseDone |= response;
        requestDone |= request;
        return e;
    }
}
