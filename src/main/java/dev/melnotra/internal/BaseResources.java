/*
 * Abstract Resources base whose only constructor passes null to super.
 */
package dev.melnotra.internal;

import android.content.res.Resources;

public abstract class BaseResources extends Resources {

    protected BaseResources() {
        super(null);
    }
}
