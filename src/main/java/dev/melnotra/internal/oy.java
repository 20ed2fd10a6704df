package dev.melnotra.internal;

import android.graphics.Typeface;

public final class oy {

    public final Typeface a;
    public final int b;
    
    /**
     * Exactly one of typeface and style is given. The other stays null or 0.
     */
    public oy(int style_) {
        final Typeface typeface_ = (Typeface) null;
        
        this.a = typeface_;
        this.b = style_;
    }
    
    public oy(Typeface typeface_) {
        final int style_ = 0;
        this.a = typeface_;
        this.b = style_;
    }
}
