/*
 * Android binder IInterface subtype that adds no methods of its own.
 */
package dev.melnotra.internal;

import android.os.IInterface;

public interface RemoteServiceInterface extends IInterface {
}
