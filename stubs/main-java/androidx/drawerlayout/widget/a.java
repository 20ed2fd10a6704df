/*
 * Stand-in for DrawerLayout's drag callback (private in androidx.drawerlayout), under the name the app's
 * library pieces cast to: its gravity (i), drag helper (j) and layout (l).
 */
package androidx.drawerlayout.widget;

import androidx.customview.widget.ViewDragHelper;

public final class a {
    public int i;
    public ViewDragHelper j;
    public DrawerLayout l;
}
