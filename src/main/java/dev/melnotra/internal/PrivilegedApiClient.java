/*
 * GoogleApi client class that also defines two static Api descriptors, one for privileged FIDO2
 * and one for client telemetry. Each is built from a ClientBuilder with its own kind number and a
 * fresh client key.
 */
package dev.melnotra.internal;

import com.google.android.gms.common.api.Api;
import com.google.android.gms.common.api.GoogleApi;

import android.content.Context;

public final class PrivilegedApiClient extends GoogleApi {
    public static final Api FIDO2_PRIVILEGED_API;
    public static final Api CLIENT_TELEMETRY_API;

    public PrivilegedApiClient(Context context, Api api, Api.ApiOptions options, GoogleApi.Settings settings) {
        super(context, api, options, settings);
    }

    static {
        FIDO2_PRIVILEGED_API = new Api("Fido.FIDO2_PRIVILEGED_API", new ClientBuilder(3), new Api.ClientKey());
        CLIENT_TELEMETRY_API = new Api("ClientTelemetry.API", new ClientBuilder(2), new Api.ClientKey());
    }
}
