package unnamed;

import android.graphics.Bitmap;

/**
 * One sector of the wheel: WheelView fills it with its colour (the icon is not drawn).
 */
public class WheelItem {
    public int color;

    /**
     * The bitmap is accepted but never stored; only the colour is kept.
     */
    public WheelItem(int color, Bitmap bitmap) {
        this.color = color;
    }
}
