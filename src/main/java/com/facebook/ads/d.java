package com.facebook.ads;

import java.io.Serializable;

import unnamed.AdSizeSpec;

/**
 * Two sizes are equal when width and height match; a() looks the spec up again from those two
 * numbers.
 */
public final class d implements Serializable {

	public static final d a;
	public static final d b;

	static {
		new d(AdSizeSpec.BANNER_320_50);
		a = new d(AdSizeSpec.INTERSTITIAL);
		b = new d(AdSizeSpec.BANNER_HEIGHT_50);
		new d(AdSizeSpec.BANNER_HEIGHT_90);
		new d(AdSizeSpec.RECTANGLE_HEIGHT_250);
	}

	private final int c;
	private final int d;

	private d(AdSizeSpec size) {
		this.c = size.width;
		this.d = size.height;
	}

	public AdSizeSpec a() {
		return AdSizeSpec.fromDimensions(this.c, this.d);
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) {
			return true;
		}

		if (o == null || (getClass() != o.getClass())) {
			return false;
		}

		d other = (d) o;

		return (this.c == other.c)
				&& (this.d == other.d);
	}

	@Override
	public int hashCode() {
		// Agrees with equals: width 320, height 50 gives 320*31 + 50 = 9970.
		return this.c * 31 + this.d;
	}
}
