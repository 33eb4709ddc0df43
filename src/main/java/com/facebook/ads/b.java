package com.facebook.ads;

/**
 * Callbacks: c after an ad loads, d after a click.
 */
public interface b {

    /** Called when an ad has been loaded. */
    void c();

    void d();
}
