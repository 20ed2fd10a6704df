package dev.melnotra.internal;

import android.view.View;

import kotlin.jvm.functions.Function0;

/** A tab's click: runs the tab's action (achievements kind 0, friends kind 1). */
public final class TabActionListener implements View.OnClickListener {
    public final Function0 onClick;
    public final int kind;

    public TabActionListener(Function0 onClick, int kind) {
        this.onClick = onClick;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        onClick.invoke();
    }
}
