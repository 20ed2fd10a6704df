package dev.melnotra.internal;

/**
 * Empty interface. Implementers gain no methods, only the type itself.
 */
public interface Marker {
  
}
