// Stand-in for the Audience Network's screen info: the display density.
package unnamed;

import android.content.res.Resources;

public final class ScreenInfo {
    public static final float density = Resources.getSystem().getDisplayMetrics().density;
}
