package dev.melnotra.internal;

import android.content.Context;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;

import org.json.JSONObject;

/**
 * Reads the story progress the game writes to saves/story_progress.json (beside achievements.json
 * under the app's internal files directory) and lists the save slots in the game's save folder.
 */
public abstract class ProgressRepository {
    public static StoryProgress loadStoryProgress(Context context) {
        File file = new File(new File(context.getFilesDir(), "saves"), "story_progress.json");
        if (file.exists()) {
            try {
                JSONObject json = new JSONObject(new String(FileUtils.readAllBytes(file), StandardCharsets.UTF_8));
                return new StoryProgress(true, (float) json.optDouble("progress", 0.0), json.optInt("missionsDone"),
                        json.optInt("missionsTotal"), json.optLong("syncedAt"), json.optInt("goldMedals"),
                        json.optInt("storyMissions"), json.optInt("heists"), json.optInt("strangers"), json.optInt("hobbies"),
                        json.optInt("collectibles"), json.optInt("stunts"), json.optInt("michael"), json.optInt("franklin"),
                        json.optInt("trevor"));
            } catch (Throwable th) {
                // an unreadable progress file counts as not synced
            }
        }
        return new StoryProgress(false, 0.0f, 0, 0, 0L, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0);
    }

    /** Slots are the SGTA5 files (not their .bak copies) in the save folder and its profile folders. */
    public static SaveSlotInfo loadSaveSlots(Context context) {
        File external = context.getExternalFilesDir(null);
        File saveDir = SaveGameManager.getGtaSaveDir(new File(external != null ? external : context.getFilesDir(), "game_data"));
        ArrayList<String> slots = new ArrayList<>();
        addSlots(saveDir, slots);
        File[] profiles = new File(saveDir, "Profiles").listFiles();
        if (profiles != null) {
            for (File profile : profiles) {
                addSlots(profile, slots);
            }
        }
        Collections.sort(slots);
        // Slot 15 is the game's auto-save.
        String autoSaveName = slots.contains("SGTA50015") ? "Auto-Save" : null;
        return new SaveSlotInfo(!slots.isEmpty(), slots, autoSaveName);
    }

    private static void addSlots(File dir, ArrayList<String> slots) {
        File[] files = dir.listFiles();
        if (files != null) {
            for (File file : files) {
                String name = file.getName();
                if (file.isFile() && name.startsWith("SGTA5") && !name.endsWith(".bak") && !slots.contains(name)) {
                    slots.add(name);
                }
            }
        }
    }
}
