// Used by Exchange: the call's event listener (Exchange only holds it).
package dev.melnotra.internal;

public class n50 {
}
