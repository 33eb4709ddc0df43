package unnamed;

import com.playandwin.game.R;

/**
 * The LuckyWheel attributes: index 0 the arrow drawable, index 1 the background colour.
 */
public final class WheelAttrs {
    public static final int[] attributes = R.styleable.LuckyWheel;
}
