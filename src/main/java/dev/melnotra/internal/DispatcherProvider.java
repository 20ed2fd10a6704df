package dev.melnotra.internal;

import kotlinx.coroutines.CoroutineDispatcher;
import kotlinx.coroutines.Dispatchers;

/** The project's name for kotlinx.coroutines' Dispatchers.IO. */
public abstract class DispatcherProvider {
    public static final CoroutineDispatcher background = Dispatchers.getIO();
}
