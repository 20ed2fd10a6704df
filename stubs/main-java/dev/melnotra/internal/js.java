package dev.melnotra.internal;

/**
 * A position of a YamlCollectionNode; declares no members.
 */
public class js {
}
