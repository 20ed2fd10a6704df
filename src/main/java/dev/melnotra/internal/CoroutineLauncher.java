package dev.melnotra.internal;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Job;

/** The project's name for kotlinx.coroutines' launch. */
public abstract class CoroutineLauncher {
    public static Job launch(CoroutineScope scope, CoroutineContext context, Function2 block) {
        return BuildersKt.launch(scope, context, CoroutineStart.DEFAULT, block);
    }
}
