package dev.melnotra.internal;

import android.content.Context;

public final class PrivilegedApiClient extends ApiClient {
    public static final SaveBackupJob FIDO2_PRIVILEGED_API;
    public static final SaveBackupJob CLIENT_TELEMETRY_API;

    public PrivilegedApiClient(Context context, SaveBackupJob api, ApiOptions options, ApiSettings settings) {
        super(context, api, options, settings);
    }

    static {
        // Each descriptor is created once when the class loads and is shared by every client built
        // with it.
        FIDO2_PRIVILEGED_API = new SaveBackupJob("Fido.FIDO2_PRIVILEGED_API", new ClientBuilder(3), new ClientKey());
        CLIENT_TELEMETRY_API = new SaveBackupJob("ClientTelemetry.API", new ClientBuilder(2), new ClientKey());
    }
}
