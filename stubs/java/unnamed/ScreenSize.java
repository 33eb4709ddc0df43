// Stand-in for the Audience Network's screen-size class of a request.
package unnamed;

import android.util.DisplayMetrics;

public enum ScreenSize {
    PHONE,
    TABLET;

    public static ScreenSize fromMetrics(DisplayMetrics metrics) {
        float smallestDp = Math.min(metrics.widthPixels, metrics.heightPixels) / metrics.density;
        return smallestDp >= 600 ? TABLET : PHONE;
    }
}
