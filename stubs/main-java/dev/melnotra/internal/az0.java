// Used by Exchange: a response builder, to which the exchange that read it is attached (m).
package dev.melnotra.internal;

public class az0 {
    public Exchange m;
}
