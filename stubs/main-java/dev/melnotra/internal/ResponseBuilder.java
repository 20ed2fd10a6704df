// Used by Exchange: a response builder, to which the exchange that read it is attached.
package dev.melnotra.internal;

public class ResponseBuilder {
    public Exchange exchange;
}
