/*
 * Weakly holds a WeakTarget while strongly holding a tag that outlives the cleared referent.
 */
package dev.melnotra.internal;

import java.lang.ref.WeakReference;

public final class WeakTagReference extends WeakReference {
    public final Object tag;

    public WeakTagReference(WeakTarget referent, Object tag) {
        super(referent);
        this.tag = tag;
    }
}
