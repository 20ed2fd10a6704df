/*
 * Stand-in for DrawerLayout's drag callback (DrawerLayout.ViewDragCallback, private in
 * androidx.drawerlayout): its absolute gravity, its drag helper and the layout it belongs to.
 */
package androidx.drawerlayout.widget;

import androidx.customview.widget.ViewDragHelper;

public final class ViewDragCallback {
    public int absGravity;
    public ViewDragHelper dragger;
    public DrawerLayout drawerLayout;
}
