package dev.melnotra.internal;

/**
 * Converts the frames a TextureHelper receives; declares no members.
 */
public class FrameConverter {
}
