package unnamed;

import android.graphics.Bitmap;

/**
 * One sector of the wheel: its fill colour and its icon.
 */
public class WheelItem {
    public int color;
    public Bitmap bitmap;

    public WheelItem(int color, Bitmap bitmap) {
        this.color = color;
        this.bitmap = bitmap;
    }
}
