/*
 * Concrete class declaring no fields, constructors or methods.
 */
package dev.melnotra.internal;

public class Placeholder {}
