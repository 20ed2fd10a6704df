package dev.melnotra.internal;

import java.io.File;

import kotlin.jvm.functions.Function1;

/** Filters a file walk down to story save slots (SGTA5..., more than 1000 bytes). */
public enum WalkPredicate implements Function1<File, Boolean> {
    SAVE_ENTRY;

    @Override
    public Boolean invoke(File file) {
        return file.isFile() && file.getName().startsWith("SGTA5") && file.length() > 1000;
    }
}
