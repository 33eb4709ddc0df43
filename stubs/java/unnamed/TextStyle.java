// Stand-in for the Audience Network's native ad text style.
package unnamed;

import android.graphics.Typeface;

public final class TextStyle {
    public int titleTextColor;
    public int subtitleTextColor;
    public Typeface typeface;
}
