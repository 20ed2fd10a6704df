/*
 * A lazy initializer that builds a new OkHttpClient with default settings on each invoke; the
 * shared INSTANCE holds no state.
 */
package dev.melnotra.internal;

import kotlin.jvm.functions.Function0;
import okhttp3.OkHttpClient;

/** Builds SettingsActivity's HTTP client on first use. */
public final class HttpClientInitializer implements Function0<OkHttpClient> {
    public static final HttpClientInitializer INSTANCE = new HttpClientInitializer();

    @Override
    public OkHttpClient invoke() {
        return new OkHttpClient();
    }
}
