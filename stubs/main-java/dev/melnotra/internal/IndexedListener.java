package dev.melnotra.internal;

/**
 * AppLifecycleOwner's activity-initialization listener (kind 17); declares no other members.
 */
public final class IndexedListener {
    public final AppLifecycleOwner owner;
    public final int kind;

    public IndexedListener(AppLifecycleOwner owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }
}
