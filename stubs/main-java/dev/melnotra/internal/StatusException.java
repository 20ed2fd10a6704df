// Used by TaggedDelegate: a failure carrying a Play services Status.
package dev.melnotra.internal;

import com.google.android.gms.common.api.Status;

public class StatusException extends Exception {
    public final Status status;

    public StatusException(Status status) {
        super(status.toString());
        this.status = status;
    }
}
