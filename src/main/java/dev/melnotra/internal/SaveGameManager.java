/*
 * Prepares save folders for several candidate base directories and keeps the two save slots and
 * their .bak copies in step. ensureProfileSettingsAndMirror is the entry point. It collects bases
 * from getCandidateBaseDirs, creates profile folders, writes default settings files and reconciles
 * slots per folder. It then applies two settings patches and copies the newest save found to all
 * four slot names in every folder. The patches read pc_settings.bin as 8-byte little-endian
 * id/value pairs after a header check, and each records completion in a private SharedPreferences
 * flag. createSafetyBackup runs separately, copying existing saves into a timestamped folder and a
 * mirror under Downloads.
 */
package dev.melnotra.internal;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Environment;
import android.util.Base64;
import android.util.Log;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;
import kotlin.io.FileTreeWalk;
import kotlin.jvm.internal.Intrinsics;
import kotlin.sequences.SequencesKt;
import kotlin.text.StringsKt;

/**
 * Abstract and made only of static members, so callers use it without an instance.
 */
public abstract class SaveGameManager {

    /**
     * Fixed profile folder names that ensureProfileSettingsAndMirror creates under every Profiles
     * directory, in addition to any folders already present there.
     */
    public static final List profileDirNames = ArraysKt.asList(new String[]{"0F74F4C4", "DEFAULT", "DFE4B567"});

    /**
     * Assembles four bytes from offset as a little-endian signed int; the low three bytes are
     * masked to 0..255 before shifting, and the top byte needs no mask because shifting it by 24
     * fills the sign bit anyway. Example: bytes 02 00 00 00 give 2. The caller must keep offset +
     * 3 inside the array, or an ArrayIndexOutOfBoundsException is thrown.
     */
    public static final int readLittleEndianInt(int offset, byte[] bytes) {
        return (bytes[offset + 3] << 24) | (bytes[offset] & 255) | ((bytes[offset + 1] & 255) << 8) | ((bytes[offset + 2] & 255) << 16);
    }

    /**
     * Same computation as readLittleEndianInt; applyMusicVolumeFix reads through this one.
     */
    public static final int readLittleEndianIntAt(int offset, byte[] bytes) {
        return (bytes[offset + 3] << 24) | (bytes[offset] & 255) | ((bytes[offset + 1] & 255) << 8) | ((bytes[offset + 2] & 255) << 16);
    }

    /**
     * Name of the private SharedPreferences file that holds the one-time patch flags.
     */
    private static final String SAVE_PREFS = "save_manager";

    /**
     * Same baseDir gives an equal File path on every call, which the contains() checks in
     * ensureProfileSettingsAndMirror rely on to skip duplicates.
     */
    public static final File getGtaSaveDir(File baseDir) {
        Intrinsics.checkNotNullParameter(baseDir, "baseDir");
        return new File(baseDir, "saves/userdata/Documents/Rockstar Games/GTA V");
    }


    /**
     * Slot SGTA50015 wins when both slots hold data, unless SGTA50000 was modified later. Files of
     * 1000 bytes or less are treated as empty and never used as a source. Copies happen only when
     * the sizes differ, so a target of equal size with different content is left alone.
     */
    public static void replicateSaveSlots(File dir) {
        // A missing path or a path that is not a directory is skipped without any action.
        if (dir.exists() && dir.isDirectory()) {
            File slot15 = new File(dir, "SGTA50015");
            File slot00 = new File(dir, "SGTA50000");

            // Example: slot 15 at 5,000 bytes and slot 00 at 800 bytes but newer; 800 is not over
            // 1000, so slot 15 still wins and, the sizes differing, overwrites slot 00.
            if (slot15.exists() && slot15.length() > 1000 && !(slot00.length() > 1000 && slot00.lastModified() > slot15.lastModified())) {
                if (!slot00.exists() || slot00.length() != slot15.length()) {
                    FileUtils.copyFile(slot15, slot00, true);
                    // The target's .bak receives the same source, so the target and its backup end
                    // up identical.
                    FileUtils.copyFile(slot15, new File(dir, "SGTA50000.bak"), true);
                    Log.i("SaveGameManager", "Replicated SGTA50015 -> SGTA50000 in " + dir.getName());
                }
                // The source's own .bak is refreshed whether or not the target was copied, again
                // only on a size mismatch.
                File slot15Bak = new File(dir, "SGTA50015.bak");
                if (!slot15Bak.exists() || slot15Bak.length() != slot15.length()) {
                    FileUtils.copyFile(slot15, slot15Bak, true);
                }
            } else if (slot00.exists() && slot00.length() > 1000) {
                // Mirror image of the branch above, used when slot 15 is missing, too small or
                // older.
                if (!slot15.exists() || slot15.length() != slot00.length()) {
                    FileUtils.copyFile(slot00, slot15, true);
                    FileUtils.copyFile(slot00, new File(dir, "SGTA50015.bak"), true);
                    Log.i("SaveGameManager", "Replicated SGTA50000 -> SGTA50015 in " + dir.getName());
                }
                File slot00Bak = new File(dir, "SGTA50000.bak");
                if (!slot00Bak.exists() || slot00Bak.length() != slot00.length()) {
                    FileUtils.copyFile(slot00, slot00Bak, true);
                }
            }
        }
    }

    public static void writeDefaultSettingsFiles(File dir) {
        // The folder is created first so the writes below have a parent; an already existing
        // folder is fine and the result is not checked.
        dir.mkdirs();

        // Default pc_settings.bin, written when missing or too small
        File settingsFile = new File(dir, "pc_settings.bin");
        // The 100-byte threshold treats an empty or truncated file as missing, while any larger
        // existing file is kept whatever its content.
        if (!settingsFile.exists() || settingsFile.length() < 100) {
            try {
                // A decode error lands in the catch below and is only logged.
                byte[] bytes = Base64.decode("AgAAAAEAAAABAAAAAQAAAAAAAAAAAAAADQAAAAwAAAAOAAAABQAAAA8AAAAAAAAAFQAAAAAAAAAWAAAAAAAAABcAAAAKAAAAGAAAAAoAAAAZAAAACgAAABAAAAABAAAADAAAAAAAAAAUAAAAAAAAANUAAAASAAAA3AAAAAEAAADLAAAAAQAAAOAAAAABAAAAzAAAAAEAAADNAAAAAQAAAOIAAAABAAAAnAEAAAEAAACfAQAACgAAAM8AAAABAAAA1AAAAAMAAADdAAAAAAAAAN4AAAAAAAAAKgMAAAAAAAArAwAAAQAAACADAAABAAAAIQMAAAEAAAAiAwAAAQAAACMDAAABAAAAJAMAAAEAAAAlAwAAAQAAACYDAAABAAAAJwMAAAIAAACEAwAAAAAAANAAAAABAAAA0wAAAAAAAADfAAAAAAAAAOEAAAABAAAAEQAAAAEAAAAsAQAACQAAAC0BAAAJAAAANAEAAAoAAAA2AQAAAQAAADcBAAABAAAALwEAAAEAAAAwAQAAAAAAADEBAAADAAAAMwEAAAEAAAAyAQAACQAAAC4BAAABAAAAZAAAAAAAAAA4AQAAAAAAADkBAAAAAAAAOwEAAAAAAAA6AQAAAAAAAD0BAAABAAAAPAEAAAAAAAA+AQAAAQAAAOYAAAAAAAAA5wAAAAUAAADoAAAABQAAAOkAAAAFAAAA7gAAAA4AAADvAAAABwAAAPAAAAAOAAAA8QAAAAcAAADyAAAAAQAAAOoAAAABAAAA6wAAAAEAAADsAAAAAQAAAO0AAAABAAAA8wAAAAAAAAC2AwAAAQAAALcDAAABAAAAuAMAAAEAAAC5AwAAAQAAALoDAAABAAAAuwMAAAEAAAD0AAAAAQAAAO4CAAAAAAAA7wIAAAAAAADwAgAAAAAAAPECAAAAAAAA8gIAADIAAADzAgAAMgAAAPQCAAAyAAAA9QIAADIAAAD4AgAAMgAAAPYCAAAAAAAA9wIAAAAAAADQAgAAAAAAANECAAAAAAAA0gIAAAoAAADTAgAAAQAAANQCAAAAAAAA1QIAAAEAAADWAgAACgAAANcCAAAKAAAA2AIAAAoAAADZAgAACgAAAMYCAAABAAAAvQMAAAEAAAC8AwAACQAAAL4DAAAAAAAAwAMAAAAAAADBAwAAAQAAAMIDAAABAAAAgwMAAAAAAADIAgAAym4/VccCAAAAAAAAhwMAAAEAAABSAwAAAQAAAIkDAAADAAAAiwMAAAMAAACMAwAAAwAAAJIDAAAGAAAAjQMAAAAAAABcAwAAAQAAAF0DAAABAAAAXgMAAAEAAABfAwAAAQAAAGADAAABAAAApAMAAH8BSlWjAwAAAAAAAJoDAACAAUpVmQMAAAAAAACYAwAAgQFKVZcDAAAAAAAA", Base64.DEFAULT);
                // A null result throws here and is logged by the same catch.
                Intrinsics.checkNotNull(bytes);
                FileUtils.writeAllBytes(settingsFile, bytes);
                Log.i("SaveGameManager", "Wrote default pc_settings.bin to: " + settingsFile.getAbsolutePath());
            } catch (Exception e) {
                Log.e("SaveGameManager", "Error writing pc_settings.bin", e);
            }
        }

        // Default cfg.dat, written when missing or too small
        File cfgFile = new File(dir, "cfg.dat");
        // Same rule as pc_settings.bin, and its own try means a failure here does not undo or
        // block the first file.
        if (!cfgFile.exists() || cfgFile.length() < 100) {
            try {
                byte[] cfgBytes = Base64.decode("Zk5SraDOtfGX+4Z23wVGovap8q6xpsUbuaJu/6vG6vZRnO4sGnoHTdwQ6xHlRFWmE18jIV3tQMDP9bH13nD6QdPbI9m4VTPp4cJx8YVLf8XzNJ9OXfeiUL9pDJMMBh+zNbKAba9TSADr9iCqUBp+bywgGtsjpntGZp/iGvIXzWuEYFdItTZBjKDuF+S0BO6/EkwgSHZPubbflIjvWlKDPqcPkJygB/GYUKE2shPM7wSPHBaFkOyCJ3hSfPyMrH2uKF+Q5omj9pxfQRCYvIsUcDMRmPfWow9hVN+86FtNAToY8LlryrCxSM1CuxbnXn3c4nZGrHiAbQhYtwlOTIjOI7bpaZ1T/aAKTD7+YGXi5RqVo8KHC2o2YROvdTXJoPGB/gC8ApA08svxYWcLwE5BvWBMX7xb5XsdPC+Z8EdZZgNKsfZHdTLeBoTsrbJaI15o1azsGhh0i8VPHMQeRuYlTZU3XfryGS3IkyRTmEHcL+ETrfEyOYhXJyqfg7S7qETewINwy/pLAmIGBieJvY8I09qvrUJP8f2OOPP1tmb8aL0dsTNeEX6eE/FdCpW1jgalzGZKRMlrW1t4J27El0ZXHiEVlw3JQrd/i+wbW1kr91DbRMqAcFuxVsejAIDHRGl2J6/pKCVyTK5eMSApeQVKjFVYB8EviyeQyoooHJWtZLxQ8JRMS4T+ier6dH38VURJd9OYkLJFanjzShE24CNMjJbOiTz/iuWN0vmrf8xPOFzqGofG9iAANbkhGTsKofFL1ldZ3/tplNph+COET7aKknCH+UsEffRbZ//sP9osjSGnscVjZm5HZMVHJvicQFrtAp92AgXdRHithq6qBYiWpo9SWsMmIECiemF15O/6vvmdCO0HR23YHKEj6y3VmyL67ppVA+Yj04kLvUZ9k2Ath56gnttcwWUR7Mkdl7dK7W7TTst9vZd45VxYWeC1Xoq+j5xe5hBB5ynQiJ9clr1XO/0g1vGhUe7vmE+CI2/bqp/R0JcN13itpTBr+ns+I/Fi4WksE/Ieofvuuh83V3cEl9uKZCLRCjq2aFHcoTJoCadfVkH4sK3js+jhTm8JWzgAO3RMglF7KeyDzRRLIOlq6o1dzNqB8yEfZ73isq9fLk5MCZXwSyUdQuabysP7kH49+8X+9EUvkM6WykRsmujHVZj7sUjrVK1/4bOjHqZJzWhB2SoLhMKDW2Xu33xrFb8UtlPS04QvcFxkT9lgBUjNNMVyVZaf4DP3VxAMtI9hU9qOvLkn8N+/g21RsL3sQLsEPAcOfJKNha84Y6vBSBiD9Mgl0fxrIVD2vcc3cE9pt0EUc4AwI5zLUc6npk7VoZeZyHfADnoQ/pnt8Mr/CCEE6JGBgSep90/9NNbA4qh/aK6XCwpsexM5eQS35Dpp1mb0NKW1xUVOfu2vvxR/KVNXOj69mx/+rrH9PuLd/TXDf1Zq4rLql5zzSNjXGjVitohtIbuNwDRkxEZWVmZA74ut07pCazOpo4eDqFAxokFXwtYYu5cT82K0TRPQa2FZSD5W5Qjz0WBUkTiK3iPnpXXrhm1nCThIb+S3Jk2x7riefT2Mj1jCl6EDgXOzflhN7DV/vDc2GQASfH98eRLBl4LnxVZw3VuzZc2jY7L4faGJZfYlIxvcYudz6wPgDyJWGWVO1U/aJvoGnntlz3TZdASgbKhEacFl2vZaIbvFJP7rwF/SI50AAlRftCvPb3b0rbalC/oFWSvl0esojTfEafe7x8dS32XBFYHib1DKYf3lNq2G9wje+RXhZa8a6IByGP4PMZ+v9WN0BLnuGDeZlU/ts5ETgab+jWq5Wf71W8ijC48cjMVCVVOwn+dlIfsQD2o8WPRU8xmj6dwno+DwsDV/9a401VSB0fctU/lJVQAAAAA=", Base64.DEFAULT);
                Intrinsics.checkNotNull(cfgBytes);
                FileUtils.writeAllBytes(cfgFile, cfgBytes);
                Log.i("SaveGameManager", "Wrote validated cfg.dat to: " + cfgFile.getAbsolutePath());
            } catch (Exception e) {
                Log.e("SaveGameManager", "Error writing cfg.dat", e);
            }
        }
    }

    /**
     * Expected first little-endian int of pc_settings.bin; both patches leave any file with a
     * different header untouched.
     */
    private static final int PC_SETTINGS_VERSION = 2;

    // Dialogue Boost forcé à 10 : la clé 308 de pc_settings.bin passe de 0 à 10
    // dans chaque dossier reçu (dossiers de profil Profiles/* et dossier GTA V/),
    // par remplacement d'octets in-place, donc la taille du fichier est préservée.
    // Idempotent via le drapeau SharedPreferences dialogue_boost_v1.
    public static void applyDialogueBoostFix(Context context, ArrayList dirs) {
        SharedPreferences sp = context.getSharedPreferences(SAVE_PREFS, Context.MODE_PRIVATE);
        // Once the flag is stored the method returns at once, even for folders that were not in
        // the list on the earlier run.
        if (sp.getBoolean("dialogue_boost_v1", false)) {
            return; // already applied (idempotent)
        }
        for (Object obj : dirs) {
            // Each element must be a File; the cast sits outside the try.
            File dir = (File) obj;
            File settingsFile = new File(dir, "pc_settings.bin");
            // Folders without a regular pc_settings.bin are skipped.
            if (!settingsFile.isFile()) {
                continue;
            }
            try {
                byte[] bytes = FileUtils.readAllBytes(settingsFile);
                // Clé 308 (Dialogue Boost) → 10. Patch in-place : même offset,
                // même longueur, donc le fichier garde sa taille exacte.
                boolean changed = false;
                // Requires at least two pairs, a length that is a whole number of 8-byte records,
                // and header version 2; otherwise changed stays false and nothing is written. The
                // scan starts at offset 0, so the header pair is tested as a key too, which cannot
                // match 308 because its first int is 2.
                if (bytes.length >= 16 && bytes.length % 8 == 0 && readLittleEndianInt(0, bytes) == PC_SETTINGS_VERSION) {
                    for (int offset = 0; offset + 8 <= bytes.length; offset += 8) {
                        int id = readLittleEndianInt(offset, bytes);
                        int value = readLittleEndianInt(offset + 4, bytes);
                        // Only an exact 0 is raised; any other value is left as set. Example: the
                        // record 34 01 00 00 00 00 00 00 is id 308 with value 0, and its value
                        // slot becomes 0A 00 00 00.
                        if (id == 308 && value == 0) {
                            // Setting the low byte to 10 and zeroing the other three stores
                            // little-endian 10 in the value slot.
                            bytes[offset + 4] = 10;
                            bytes[offset + 5] = 0;
                            bytes[offset + 6] = 0;
                            bytes[offset + 7] = 0;
                            changed = true;
                        }
                    }
                }
                if (changed) {
                    // The patched bytes go to a .part file that is renamed over the original; if
                    // that rename fails, the original is deleted and the rename tried again.
                    File part = new File(dir, "pc_settings.bin.part");
                    FileUtils.writeAllBytes(part, bytes);
                    if (!part.renameTo(settingsFile)) {
                        settingsFile.delete();
                        part.renameTo(settingsFile);
                    }
                    Log.i("SaveGameManager", "Dialogue Boost 0 -> 10 in " + settingsFile.getAbsolutePath());
                }
            } catch (Exception e) {
                Log.w("SaveGameManager", "Could not set Dialogue Boost in " + settingsFile.getAbsolutePath() + ": " + e.getMessage());
            }
        }
        // The flag is stored after the loop whatever each folder's outcome, so skipped or failed
        // folders are not patched on later calls; apply() writes it asynchronously.
        sp.edit().putBoolean("dialogue_boost_v1", true).apply();
    }

    /**
     * Same structure as applyDialogueBoostFix, with key 301 raised from 0 to 9 and its own flag
     * music_volume_fixed_v1.
     */
    public static void applyMusicVolumeFix(Context context, ArrayList dirs) {
        SharedPreferences sp = context.getSharedPreferences(SAVE_PREFS, Context.MODE_PRIVATE);
        if (sp.getBoolean("music_volume_fixed_v1", false)) {
            return; // already applied (idempotent)
        }
        for (Object obj : dirs) {
            File dir = (File) obj;
            File settingsFile = new File(dir, "pc_settings.bin");
            if (!settingsFile.isFile()) {
                continue;
            }
            try {
                byte[] bytes = FileUtils.readAllBytes(settingsFile);
                // Clé 301 (Music Volume) → 9. Patch in-place : garde la taille exacte.
                boolean changed = false;
                if (bytes.length >= 16 && bytes.length % 8 == 0 && readLittleEndianIntAt(0, bytes) == PC_SETTINGS_VERSION) {
                    for (int i = 0; i + 8 <= bytes.length; i += 8) {
                        int id = readLittleEndianIntAt(i, bytes);
                        int value = readLittleEndianIntAt(i + 4, bytes);
                        // Example: id 301 is stored as 2D 01 00 00; with value 00 00 00 00 the
                        // value slot becomes 09 00 00 00.
                        if (id == 301 && value == 0) {
                            bytes[i + 4] = 9;
                            bytes[i + 5] = 0;
                            bytes[i + 6] = 0;
                            bytes[i + 7] = 0;
                            changed = true;
                        }
                    }
                }
                if (changed) {
                    File part = new File(dir, "pc_settings.bin.part");
                    FileUtils.writeAllBytes(part, bytes);
                    if (!part.renameTo(settingsFile)) {
                        settingsFile.delete();
                        part.renameTo(settingsFile);
                    }
                    Log.i("SaveGameManager", "Music Volume 0 -> 9 in " + settingsFile.getAbsolutePath());
                }
            } catch (Exception e) {
                Log.w("SaveGameManager", "Could not fix Music Volume in " + settingsFile.getAbsolutePath() + ": " + e.getMessage());
            }
        }
        sp.edit().putBoolean("music_volume_fixed_v1", true).apply();
    }

    /**
     * Returns the new backup folder, or null when nothing qualifies as save data or the main copy
     * throws.
     */
    public static File createSafetyBackup(File gameDataDir) {
        Intrinsics.checkNotNullParameter(gameDataDir, "gameDataDir");
        File profilesDir = new File(getGtaSaveDir(gameDataDir), "Profiles");
        File saveDir = getGtaSaveDir(gameDataDir);

        // Only back up when there is something worth saving
        boolean hasSaveData = false;
        if (profilesDir.exists()) {
            FileTreeWalk walk = FileUtils.walk(profilesDir);
            Iterator walkIterator = walk.iterator();
            while (walkIterator.hasNext()) {
                File entry = (File) walkIterator.next();
                // Any non-empty file at any depth under Profiles counts, and the walk stops at the
                // first one.
                if (entry.isFile() && entry.length() > 0L) {
                    hasSaveData = true;
                    break;
                }
            }
        }
        if (!hasSaveData && saveDir.exists()) {
            File[] files = saveDir.listFiles();
            if (files != null) {
                for (File entry : files) {
                    if (entry.isFile()) {
                        String name = entry.getName();
                        // The prefix test ignores case, while the three suffix tests are
                        // case-sensitive.
                        if (StringsKt.startsWith(name, "SGTA5", true)
                                || StringsKt.endsWith(name, ".xml", false)
                                || StringsKt.endsWith(name, ".bin", false)
                                || StringsKt.endsWith(name, ".dat", false)) {
                            hasSaveData = true;
                            break;
                        }
                    }
                }
            }
        }
        // With no qualifying data, no backup folder is created.
        if (!hasSaveData) {
            return null;
        }

        // Locale.US keeps the folder name in ASCII digits whatever the device locale; the name
        // changes once per second.
        String timestamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        // Backups are stored inside the save directory itself, under Save_Backups.
        File backupDir = new File(new File(getGtaSaveDir(gameDataDir), "Save_Backups"), "backup_" + timestamp);
        backupDir.mkdirs();
        try {
            if (profilesDir.exists()) {
                FileUtils.copyDirectory(profilesDir, backupDir);
            }
            if (saveDir.exists()) {
                // Top-level files accepted by SaveFileFilter(0) are copied next to the Profiles
                // copy.
                File[] files = saveDir.listFiles(new SaveFileFilter(0));
                if (files != null) {
                    for (File file : files) {
                        FileUtils.copyFile(file, new File(backupDir, file.getName()), true);
                    }
                }
            }
            Log.i("SaveGameManager", "Safety backup created at: " + backupDir.getAbsolutePath());
            // The Downloads copy has its own try, so its failure is only a warning and the main
            // backup is still returned.
            try {
                File downloadsDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
                File publicBackupDir = new File(downloadsDir, "GTA5_Save_Backups/backup_" + timestamp);
                publicBackupDir.mkdirs();
                FileUtils.copyDirectory(backupDir, publicBackupDir);
                Log.i("SaveGameManager", "Secondary public backup created at: " + publicBackupDir.getAbsolutePath());
            } catch (Exception e) {
                Log.w("SaveGameManager", "Could not write secondary public backup to Downloads: " + e.getMessage());
            }
            return backupDir;
        } catch (Exception e) {
            Log.e("SaveGameManager", "Failed to create safety backup: " + e.getMessage(), e);
            return null;
        }
    }

    public static void ensureProfileSettingsAndMirror(Context context, File baseDir) {
        Intrinsics.checkNotNullParameter(context, "context");
        // All steps share this one try, so an exception stops everything after it and is only
        // logged.
        try {
            ArrayList baseDirs = getCandidateBaseDirs(context, baseDir);
            ArrayList profileDirs = new ArrayList<>();
            ArrayList saveDirs = new ArrayList<>();
            Iterator iterator = baseDirs.iterator();
            while (iterator.hasNext()) {
                // The first candidate is baseDir itself, which the backup search below reuses.
                File saveDir = getGtaSaveDir((File) iterator.next());
                saveDirs.add(saveDir);
                File profilesDir = new File(saveDir, "Profiles");
                for (Object name : profileDirNames) {
                    File profileDir = new File(profilesDir, (String) name);
                    profileDir.mkdirs();
                    // contains() compares File paths, so a profile folder reached from two bases
                    // is listed once.
                    if (!profileDirs.contains(profileDir)) {
                        profileDirs.add(profileDir);
                    }
                }
                if (profilesDir.exists() && profilesDir.isDirectory()) {
                    // Existing entries accepted by SaveFileFilter(4) are added after the fixed
                    // names, again without duplicates.
                    File[] files = profilesDir.listFiles(new SaveFileFilter(4));
                    if (files != null) {
                        for (File profileDir : files) {
                            if (!profileDirs.contains(profileDir)) {
                                profileDirs.add(profileDir);
                            }
                        }
                    }
                }
            }
            // Defaults are written before slots are reconciled, and profile folders are handled
            // before top-level save folders.
            for (Object obj : profileDirs) {
                File dir = (File) obj;
                writeDefaultSettingsFiles(dir);
                replicateSaveSlots(dir);
            }
            for (Object obj : saveDirs) {
                File dir = (File) obj;
                writeDefaultSettingsFiles(dir);
                replicateSaveSlots(dir);
            }
            // The music patch runs before the dialogue patch; each receives profile folders
            // followed by save folders.
            applyMusicVolumeFix(context, new ArrayList(CollectionsKt.plus(profileDirs, saveDirs)));
            applyDialogueBoostFix(context, new ArrayList(CollectionsKt.plus(profileDirs, saveDirs)));

            // Pick the most recently modified save
            File latestSave = null;
            // Starting at 0 lets any file with a positive timestamp win; because the test is
            // strict, on a tie the file seen first stays.
            long latestModified = 0L;
            for (Object obj : profileDirs) {
                File[] files = ((File) obj).listFiles(new SaveFileFilter(5));
                if (files != null) {
                    for (File file : files) {
                        if (file.lastModified() > latestModified) {
                            latestModified = file.lastModified();
                            latestSave = file;
                        }
                    }
                }
            }
            // Save-folder files compete against the same latestModified, so the newest file across
            // both lists is chosen.
            for (Object obj : saveDirs) {
                File[] files = ((File) obj).listFiles(new SaveFileFilter(6));
                if (files != null) {
                    for (File file : files) {
                        if (file.lastModified() > latestModified) {
                            latestModified = file.lastModified();
                            latestSave = file;
                        }
                    }
                }
            }
            // Only when no live save was found is Save_Backups of the first base searched, with
            // WalkPredicate.SAVE_ENTRY filtering the walk; the newest backup then becomes the
            // source for every slot.
            if (latestSave == null) {
                File backupsDir = new File(getGtaSaveDir(baseDir), "Save_Backups");
                if (backupsDir.exists()) {
                    FileTreeWalk walk = FileUtils.walk(backupsDir);
                    WalkPredicate predicate = WalkPredicate.SAVE_ENTRY;
                    Iterator filteredIterator = SequencesKt.filter(walk, predicate).iterator();
                    while (filteredIterator.hasNext()) {
                        File file = (File) filteredIterator.next();
                        if (file.lastModified() > latestModified) {
                            latestModified = file.lastModified();
                            latestSave = file;
                        }
                    }
                }
            }
            if (latestSave != null && latestSave.exists()) {
                Log.i("SaveGameManager",
                        "Active story save resolved: " + latestSave.getName() + " (" + latestSave.length() + " bytes)");
                // The source is read once and compared by content against each slot, so slots that
                // already match are not rewritten.
                byte[] latestBytes = FileUtils.readAllBytes(latestSave);
                ArrayList targetDirs = new ArrayList<>();
                targetDirs.addAll(profileDirs);
                targetDirs.addAll(saveDirs);
                for (Object obj : targetDirs) {
                    File dir = (File) obj;
                    // The folder is created again in case it was removed after the earlier steps.
                    dir.mkdirs();
                    File slot00 = new File(dir, "SGTA50000");
                    File slot00Bak = new File(dir, "SGTA50000.bak");
                    File slot15 = new File(dir, "SGTA50015");
                    File slot15Bak = new File(dir, "SGTA50015.bak");
                    // All four slot names receive the same file. A slot that already holds the same
                    // bytes counts as already mirrored.
                    if (!slot00.exists() || !Arrays.equals(FileUtils.readAllBytes(slot00), latestBytes)) {
                        FileUtils.copyFile(latestSave, slot00, true);
                    }
                    if (!slot00Bak.exists() || !Arrays.equals(FileUtils.readAllBytes(slot00Bak), latestBytes)) {
                        FileUtils.copyFile(latestSave, slot00Bak, true);
                    }
                    if (!slot15.exists() || !Arrays.equals(FileUtils.readAllBytes(slot15), latestBytes)) {
                        FileUtils.copyFile(latestSave, slot15, true);
                    }
                    if (slot15Bak.exists() && Arrays.equals(FileUtils.readAllBytes(slot15Bak), latestBytes)) {
                        continue;
                    }
                    FileUtils.copyFile(latestSave, slot15Bak, true);
                }
                // The count is the number of folders visited, not the number of files copied.
                Log.i("SaveGameManager", "Save game successfully mirrored to " + targetDirs.size() + " target directories.");
            }
        } catch (Exception e) {
            Log.e("SaveGameManager", "Error in ensureProfileSettingsAndMirror", e);
        }
    }

    /**
     * Order is baseDir, then the external files dir and its game_data, then the internal files dir
     * and its game_data; contains() drops repeats. The external pair is left out when
     * getExternalFilesDir returns null, which happens when shared storage is unavailable.
     */
    public static ArrayList getCandidateBaseDirs(Context context, File baseDir) {
        ArrayList dirs = new ArrayList<>();
        dirs.add(baseDir);
        File externalFilesDir = context.getExternalFilesDir(null);
        if (externalFilesDir != null) {
            if (!dirs.contains(externalFilesDir)) {
                dirs.add(externalFilesDir);
            }
            File externalGameData = new File(externalFilesDir, "game_data");
            if (!dirs.contains(externalGameData)) {
                dirs.add(externalGameData);
            }
        }
        File filesDir = context.getFilesDir();
        if (!dirs.contains(filesDir)) {
            dirs.add(filesDir);
        }
        File internalGameData = new File(filesDir, "game_data");
        if (!dirs.contains(internalGameData)) {
            dirs.add(internalGameData);
        }
        return dirs;
    }

}
