package com.facebook.ads;

/**
 * The type of f's listener field; adds nothing to b.
 */
public interface h extends b {
}
