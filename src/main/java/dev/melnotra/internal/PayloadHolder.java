/*
 * Holds one okio Options value in a final public field.
 */
package dev.melnotra.internal;

import okio.Options;

public final class PayloadHolder {
    public final Options payload;

    public PayloadHolder(Options options) {
        this.payload = options;
    }
}
