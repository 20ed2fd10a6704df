package dev.melnotra.internal;

import java.util.List;

/** The save slots found in the game's save folder. */
public final class SaveSlotInfo {
    public final boolean hasSaves;
    public final List<String> saveSlots;
    /** The auto-save slot's label, or null when there is none. */
    public final String autoSaveName;

    public SaveSlotInfo(boolean hasSaves, List<String> saveSlots, String autoSaveName) {
        this.hasSaves = hasSaves;
        this.saveSlots = saveSlots;
        this.autoSaveName = autoSaveName;
    }
}
