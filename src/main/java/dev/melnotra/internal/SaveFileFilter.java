package dev.melnotra.internal;

import java.io.File;
import java.io.FileFilter;

import kotlin.text.StringsKt;

/** The file filters of SaveGameManager and the crash-recovery dialog, one per kind. */
public final class SaveFileFilter implements FileFilter {
    public final int kind;

    public SaveFileFilter(int kind) {
        this.kind = kind;
    }

    @Override
    public final boolean accept(File file) {
        String name = file.getName();
        switch (kind) {
            case 0: // loose save files next to Profiles
                return file.isFile() && (StringsKt.startsWith(name, "SGTA5", true)
                        || name.endsWith(".xml") || name.endsWith(".bin") || name.endsWith(".dat"));
            case 4: // profile folders
                return file.isDirectory();
            case 7: // backup folders
                return file.isDirectory() && name.startsWith("backup_");
            default: // 5, 6: story save slots
                return WalkPredicate.SAVE_ENTRY.invoke(file);
        }
    }
}
