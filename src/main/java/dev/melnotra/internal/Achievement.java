package dev.melnotra.internal;

/** One achievement of the manifest; unlockedAt is the unlock time in seconds, null while locked. */
public final class Achievement {
    public final int id;
    public final String apiName;
    public final String title;
    public final String description;
    public final boolean hidden;
    public final String file;
    public final boolean story;
    public final Long unlockedAt;

    public Achievement(int id, String apiName, String title, String description, boolean hidden, String file, boolean story, Long unlockedAt) {
        this.id = id;
        this.apiName = apiName;
        this.title = title;
        this.description = description;
        this.hidden = hidden;
        this.file = file;
        this.story = story;
        this.unlockedAt = unlockedAt;
    }
}
