/*
 * Holds a FileHandler as delegate and declares no methods of its own.
 */
package dev.melnotra.internal;

public final class DelegatingHandler implements FileExceptionHandler 
{
    public final FileHandler delegate;
    
    public DelegatingHandler(FileHandler delegate){super();this.delegate = delegate;}
}
