// Used by Exchange: the call an exchange belongs to (client b, cancelled flag q, message completion f).
package dev.melnotra.internal;

import java.io.IOException;

public class fw0 {
    public Object b;
    public boolean q;
    public boolean requestDone;
    public boolean responseDone;

    public synchronized IOException f(Exchange exchange, boolean response, boolean request, IOException e) {
        responseDone |= response;
        requestDone |= request;
        return e;
    }
}
