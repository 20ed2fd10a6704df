package dev.melnotra.internal;

/**
 * Interface over BaseListener that adds no methods of its own.
 */
public interface ResettableSource extends BaseListener
{
}
