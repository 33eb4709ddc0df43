package com.facebook.ads;

/**
 * Adds no methods to h.
 */
public interface g extends h {
}
