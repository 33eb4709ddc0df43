package com.facebook.ads;

/**
 * The listener type j.a takes; adds nothing to b.
 */
public interface k extends b {
}
