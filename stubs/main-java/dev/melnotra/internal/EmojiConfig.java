package dev.melnotra.internal;

/**
 * An emoji configuration: its metadata loader.
 */
public class EmojiConfig {
    public final MetadataLoader metadataLoader;

    public EmojiConfig(MetadataLoader loader) {
        this.metadataLoader = loader;
    }
}
