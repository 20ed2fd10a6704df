/*
 * Stores a per-view value along one of two paths chosen by platform level. At or above
 * minSdkVersion it defers to the abstract framework read and write methods. Below that it keeps
 * the value in a view tag under tagKey, and setTag writes only when isTagChanged reports a change,
 * first making sure the view carries an AccessibilityDelegateCompat.
 */
package dev.melnotra.internal;

import android.os.Build;
import android.view.View;

import java.nio.ByteBuffer;

import androidx.core.view.AccessibilityDelegateCompat;
import androidx.core.view.ViewCompat;

public abstract class ViewTagSupport {
    public int tagKey;
    /**
     * Treated as a Class by the tag path and as a ByteBuffer by getOffset, so its type must match
     * the methods in use.
     */
    public Object backing;
    public int changeType;
    public int minSdkVersion;

    public ViewTagSupport() {
        // Creates the shared ViewCompatHelper on first construction; later instances reuse it.
        if (ViewCompatHelper.instance == null) {
            ViewCompatHelper.instance = new ViewCompatHelper();
        }

    }

    // Reads a short from the backing buffer, or 0 when the offset lies past the stored size.
    public int getOffset(int offset) {
        // Example: with minSdkVersion 4 and changeType 6, offset 2 reads the short at byte 6 of
        // the buffer, while offset 6 returns 0.
        return offset < this.changeType ? ((ByteBuffer) this.backing).getShort(this.minSdkVersion + offset) : 0;
    }

    public Object getTag(View view) {
        if (Build.VERSION.SDK_INT >= this.minSdkVersion) {
            return readFrameworkTag(view);
        } else {
            Object tag = view.getTag(this.tagKey);
            // A missing tag, or one of another type, yields null instead of a wrongly typed value.
            return ((Class) this.backing).isInstance(tag) ? tag : null;
        }
    }

    public void setTag(View view, Object value) {
        if (Build.VERSION.SDK_INT >= this.minSdkVersion) {
            writeFrameworkTag(view, value);
        } else if (isTagChanged(getTag(view), value)) {
            View.AccessibilityDelegate frameworkDelegate
                    = view.getAccessibilityDelegate();
            AccessibilityDelegateCompat delegate;
            // Reuses the compat delegate inside a WrappedDelegate, wraps any other framework
            // delegate, and creates a fresh one when the view has none.
            if (frameworkDelegate == null) {
                delegate = null;
            } else if (frameworkDelegate instanceof WrappedDelegate) {
                delegate = ((WrappedDelegate) frameworkDelegate).compat;
            } else {
                delegate = new AccessibilityDelegateCompat(frameworkDelegate);
            }

            if (delegate == null) {
                delegate = new AccessibilityDelegateCompat();
            }

            ViewCompat.setAccessibilityDelegate(view, delegate);
            view.setTag(this.tagKey, value);
        }

    }

    public abstract Object readFrameworkTag(View view);

    public abstract void writeFrameworkTag(View view, Object value);

    public abstract boolean isTagChanged(Object oldValue, Object newValue);

    // Leaves every field at its default value.
    public ViewTagSupport(int unused) {}
}
