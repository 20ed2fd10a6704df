/*
 * Wraps a single EGLContext in an immutable holder that implements EglContextHandle.
 */
package dev.melnotra.internal;

import android.opengl.EGLContext;

public final class EglContextHolder implements EglContextHandle {
  public final EGLContext context;

  public EglContextHolder(EGLContext context) {
    this.context = context;
  }
}
