/*
 * Groups static helpers for text styling, rebound spring creation, dp-to-pixel conversion and
 * FrameLayout parameters. It also declares three abstract methods that a subclass fills in to
 * report whether it is active and to post or remove a per-frame callback. The static helpers share
 * no state and can be called in any order.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.TypedValue;
import android.widget.FrameLayout;
import android.widget.TextView;

public abstract class AnimUtils {
    public abstract boolean isActive();
    public abstract void postFrameCallback(Runnable action);
    public abstract void removeFrameCallback(Runnable action);

    /**
     * Sets the title's colour from textStyle, a fixed size of 16 in scaled pixels (the unit
     * setTextSize uses with one argument), and the style's typeface in bold.
     */
    public static void applyTitleStyle(TextView tv, final TextStyle textStyle) {
        tv.setTextColor(textStyle.titleTextColor);
        tv.setTextSize(16);
        tv.setTypeface(textStyle.typeface, Typeface.BOLD);
    }

    /**
     * Works like the title style but uses the subtitle colour, size 10, and the typeface as given
     * with no extra style.
     */
    public static void applySubtitleStyle(TextView tv, final TextStyle textStyle) {
        tv.setTextColor(textStyle.subtitleTextColor);
        tv.setTextSize(10);
        tv.setTypeface(textStyle.typeface);
    }

    // Choreographer is only available from Jelly Bean on; older devices use a Handler (rebound's
    // looper factory, which SpringSystem.create uses, makes that choice)
    public static com.facebook.rebound.SpringSystem createSpringSystem() {
        return com.facebook.rebound.SpringSystem.create();
    }

    /**
     * Converts density-independent pixels to pixels using the display's density, and the cast
     * truncates: 1.5dp at density 1.5 gives 2.25, returned as 2.
     */
    public static int dpToPx(float dp, Resources resources) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp,
                resources.getDisplayMetrics());
    }

    public static FrameLayout.LayoutParams createFrameParams(int width, int height) {
        return new FrameLayout.LayoutParams(width, height);
    }

    /**
     * Fills the parent in both directions.
     */
    public static FrameLayout.LayoutParams matchParentParams() {
        return createFrameParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT);
    }

    public static FrameLayout.LayoutParams matchWidthWrapHeightParams() {
        return createFrameParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.WRAP_CONTENT);
    }
}
