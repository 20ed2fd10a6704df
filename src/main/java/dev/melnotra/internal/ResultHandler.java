package dev.melnotra.internal;

/**
 * Single-method callback that receives a ResultType through onResult.
 */
public interface ResultHandler {
    void onResult(ResultType result);
}
