// Used by TaggedDelegate: the Play services availability checker's single instance.
package dev.melnotra.internal;

public final class ServiceAvailability {
    public static final ServiceAvailability INSTANCE = new ServiceAvailability();

    private ServiceAvailability() {
    }
}
