package dev.melnotra.internal;

/**
 * Empty interface. Implementers gain no methods, only the type itself.
 * Has no members, so implementing it adds no methods.
 */
public interface Marker {
  
}
