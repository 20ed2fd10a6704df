// Used by ov: the call's event listener (ov only holds it).
package dev.melnotra.internal;

public class n50 {
}
