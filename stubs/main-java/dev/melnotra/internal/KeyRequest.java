package dev.melnotra.internal;

/**
 * A DRM key request waiting for provisioning (DrmSession).
 */
public class KeyRequest {
    public Object buffer;
    public Object keyData;
    public Object mimeType;
}
