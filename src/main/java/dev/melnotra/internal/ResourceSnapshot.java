/*
 * Captures an icon tint and a configuration, and keeps the theme only as its hash code.
 */
package dev.melnotra.internal;

import android.content.res.ColorStateList;
import android.content.res.Configuration;
import android.content.res.Resources;

public final class ResourceSnapshot
{
    public final int themeHash;
    public final Configuration configuration;
    public final ColorStateList tint;

    public ResourceSnapshot(final ColorStateList iconTint, final Configuration configuration, final Resources.Theme theme)
    {
        this.tint = iconTint;
        this.configuration = configuration;
        // A null theme is stored as 0.
        this.themeHash = theme == null ? 0 : theme.hashCode();
    }
}
