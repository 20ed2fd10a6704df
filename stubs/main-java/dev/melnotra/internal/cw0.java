// Used by Exchange: a buffered reader over a response body source.
package dev.melnotra.internal;

public class cw0 {
    public final nv source;

    public cw0(nv source) {
        this.source = source;
    }
}
