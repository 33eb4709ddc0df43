// Stand-in for the Audience Network's internal ad sizes (width -1: the full width).
package unnamed;

public enum AdSizeSpec {
    BANNER_320_50(320, 50),
    INTERSTITIAL(0, 0),
    BANNER_HEIGHT_50(-1, 50),
    BANNER_HEIGHT_90(-1, 90),
    RECTANGLE_HEIGHT_250(-1, 250);

    public final int width;
    public final int height;

    AdSizeSpec(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /** The size with these dimensions, or null. */
    public static AdSizeSpec fromDimensions(int width, int height) {
        for (AdSizeSpec size : values()) {
            if (size.width == width && size.height == height) {
                return size;
            }
        }
        return null;
    }
}
