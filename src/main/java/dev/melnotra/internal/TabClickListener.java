package dev.melnotra.internal;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * An achievements tab's action. Kinds 0 unlocked, 1 locked, 2 story, 3 all select the filter modes
 * 2, 3, 0 and 1 of populateList, then the tabs and the list are redrawn.
 */
public final class TabClickListener implements Function0 {
    public final AchievementsDialog dialog;
    public final int kind;

    public TabClickListener(AchievementsDialog dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        dialog.filterMode = (kind + 2) % 4;
        dialog.updateTabs();
        dialog.populateList();
        return Unit.INSTANCE;
    }
}
