package dev.melnotra.internal;

import com.google.android.gms.common.api.Api;

/**
 * Client builder of a Play services API descriptor, told apart by kind (PrivilegedApiClient: 3 FIDO2, 2 telemetry).
 */
public final class ClientBuilder extends Api.AbstractClientBuilder {
    public final int kind;

    public ClientBuilder(int kind) {
        this.kind = kind;
    }
}
