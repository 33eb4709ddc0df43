/*
 * A FrameLayout that claims every touch reaching its own onTouchEvent, so touches that no child
 * handles stop here.
 */
package com.lorsalin.luckytime;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public class FrameLayoutNotTouch extends FrameLayout {
    public FrameLayoutNotTouch(Context context) {
        super(context);
    }

    public FrameLayoutNotTouch(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FrameLayoutNotTouch(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Returning true consumes the event and the rest of its gesture.
     */
    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        return true;
    }
}
