// Serves CodecDialogHelper: the device codec list, read by count and index, with feature checks.
package dev.melnotra.internal;

import android.media.MediaCodecInfo;

public interface CodecListSource {
    int getCodecCount();

    MediaCodecInfo getCodecInfo(int index);

    boolean supportsFeature(String feature, String mimeType, MediaCodecInfo.CodecCapabilities capabilities);

    boolean requiresFeature(String feature, MediaCodecInfo.CodecCapabilities capabilities);
}
