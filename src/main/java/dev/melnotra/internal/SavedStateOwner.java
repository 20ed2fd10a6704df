package dev.melnotra.internal;

/**
 * getSavedStateRegistry is the only method added to rd0.
 */
public interface SavedStateOwner extends rd0 {
	o01 getSavedStateRegistry();
}
