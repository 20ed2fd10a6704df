/*
 * Immutable record of the figures ProgressRepository reads from story_progress.json. Fields
 * missing from the file read as 0, and a missing or unreadable file gives a record whose figures
 * are all 0.
 */
package dev.melnotra.internal;

/** Story figures the game last synced; completed is false until it has synced once. */
public final class StoryProgress {
    public final boolean completed;
    /**
     * Read from the file's progress key as a double and narrowed to float, with 0 when the key is
     * absent.
     */
    public final float progress;
    public final int missionsDone;
    public final int missionsTotal;
    /** Seconds since the epoch; 0 when never synced. */
    public final long syncedAt;
    public final int goldMedals;
    public final int storyMissions;
    public final int heists;
    public final int strangers;
    public final int hobbies;
    public final int collectibles;
    public final int stunts;
    /** Each character's money. */
    public final int michael;
    public final int franklin;
    public final int trevor;

    public StoryProgress(boolean completed, float progress, int missionsDone, int missionsTotal, long syncedAt, int goldMedals,
            int storyMissions, int heists, int strangers, int hobbies, int collectibles, int stunts, int michael, int franklin,
            int trevor) {
        this.completed = completed;
        this.progress = progress;
        this.missionsDone = missionsDone;
        this.missionsTotal = missionsTotal;
        this.syncedAt = syncedAt;
        this.goldMedals = goldMedals;
        this.storyMissions = storyMissions;
        this.heists = heists;
        this.strangers = strangers;
        this.hobbies = hobbies;
        this.collectibles = collectibles;
        this.stunts = stunts;
        this.michael = michael;
        this.franklin = franklin;
        this.trevor = trevor;
    }
}
