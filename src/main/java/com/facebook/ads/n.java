package com.facebook.ads;

public final class n extends j {

    /**
     * Creates an instance without an underlying native ad.
     */
    protected n() {
        // Every j method reads a_3, so none can be used on this instance.
        super(null);
    }

    
}
