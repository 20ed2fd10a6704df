package dev.melnotra.internal;

/** WebGPUBridge's companion; it holds nothing. */
public final class WebGPUBridgeCompanion {
}
