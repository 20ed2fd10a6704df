package dev.melnotra.internal;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.json.JSONObject;

/**
 * Parses the raw JSON text; on success stores the parsed object in {@link #cache} and renders it,
 * unless the same positive {@code generation} is already stored and {@code force} is not set.
 */
public final class ConfigJsonParser extends Lambda implements Function1
{
    public final FriendsOverlay cache;
    public final boolean force;

    public ConfigJsonParser(FriendsOverlay cache, boolean force)
    {
        super(1);
        this.cache = cache;
        this.force = force;
    }

    @Override
    public final Object invoke(Object raw)
    {
        String str = (String) raw;
        Object parsed;
        try
        {
            parsed = new JSONObject(str);
        }
        catch (Throwable exception)
        {
            // Parse errors are swallowed. The failure is wrapped and then treated as null, so
            // nothing is stored or rendered.
            parsed = ResultKt.createFailure(exception);
        }
        JSONObject obj = (JSONObject) (parsed instanceof Result.Failure ? null : parsed);
        if (obj != null)
        {
            // A missing or non-numeric generation reads as -1. Any value of 0 or below always
            // replaces the cache.
            long generation = obj.optLong("generation", -1L);
            // Example: with 7 stored, an incoming 7 is skipped, while 8 or 0 replaces and
            // re-renders.
            if (force || cache.state == null || generation != cache.lastRefresh || generation <= 0L)
            {
                cache.lastRefresh = generation;
                cache.state = obj;
                FriendsOverlay.render(cache);
            }
        }
        return Unit.INSTANCE;
    }
}
