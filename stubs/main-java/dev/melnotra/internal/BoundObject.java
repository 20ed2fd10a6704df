// Serves CodecDialogHelper: the object one of its constructors binds with an index.
package dev.melnotra.internal;

public interface BoundObject {
}
