package dev.melnotra.internal;

/**
 * Receiver of camera events (CameraStats); declares no members.
 */
public class CameraEvents {
}
