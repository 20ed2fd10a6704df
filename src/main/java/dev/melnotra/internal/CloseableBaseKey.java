/*
 * Abstract coroutine dispatcher base that is also Closeable; its static block only null-checks the
 * dispatcher Key on class load.
 */
package dev.melnotra.internal;

import kotlinx.coroutines.CoroutineDispatcher;

import java.io.Closeable;

import kotlin.jvm.internal.Intrinsics;

public abstract class CloseableBaseKey extends CoroutineDispatcher implements Closeable {
    static {
        Intrinsics.checkNotNullParameter(CoroutineDispatcher.Key, "baseKey");
    }
}
