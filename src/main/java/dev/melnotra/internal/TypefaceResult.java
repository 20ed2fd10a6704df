package dev.melnotra.internal;

import android.graphics.Typeface;

public final class TypefaceResult {

    public final Typeface typeface;
    public final int result;
    
    /**
     * Exactly one of typeface and result is given. The other stays null or 0.
     */
    public TypefaceResult(int result) {
        this.typeface = null;
        this.result = result;
    }
    
    public TypefaceResult(Typeface typeface) {
        this.typeface = typeface;
        this.result = 0;
    }
}
