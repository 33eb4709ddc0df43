/*
 * Wraps an AdSizeSpec's width and height in a serializable value object. Equality and hashing use
 * only those two ints, so a deserialized copy equals the constant it came from. The static block
 * builds every instance through the private constructor, and two of them are kept as public
 * constants.
 */
package com.facebook.ads;

import java.io.Serializable;

import unnamed.AdSizeSpec;

/**
 * Two sizes are equal when width and height match; toInternalAdSize() looks the spec up again
 * from those two numbers.
 */
public final class AdSize implements Serializable {

	public static final AdSize INTERSTITIAL;
	public static final AdSize BANNER_HEIGHT_50;

	static {
		new AdSize(AdSizeSpec.BANNER_320_50);
		INTERSTITIAL = new AdSize(AdSizeSpec.INTERSTITIAL);
		BANNER_HEIGHT_50 = new AdSize(AdSizeSpec.BANNER_HEIGHT_50);
		new AdSize(AdSizeSpec.BANNER_HEIGHT_90);
		new AdSize(AdSizeSpec.RECTANGLE_HEIGHT_250);
	}

	private final int width;
	private final int height;

	private AdSize(AdSizeSpec size) {
		this.width = size.width;
		this.height = size.height;
	}

	public AdSizeSpec toInternalAdSize() {
		return AdSizeSpec.fromDimensions(this.width, this.height);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		// The getClass comparison, rather than instanceof, means only an exact AdSize can ever be
		// equal.
		if (o == null || (getClass() != o.getClass())) {
			return false;
		}

		AdSize other = (AdSize) o;

		return (this.width == other.width)
				&& (this.height == other.height);
	}

	@Override
	public int hashCode() {
		// Width times 31 plus height. For BANNER_HEIGHT_50 the test expects -1 * 31 + 50 = 19, so
		// that spec's width is -1.
		return this.width * 31 + this.height;
	}
}
