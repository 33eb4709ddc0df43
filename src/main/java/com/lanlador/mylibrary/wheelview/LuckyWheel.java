/*
 * A compound view that inflates a layout holding a WheelView and an arrow image, styles both from
 * XML attributes, and drives spins. rotateWheelTo runs a one-second accelerating full turn, and
 * its SpinEndListener then chains the long spin to the chosen slot. The listener passed to
 * setLuckyWheelReachTheTarget is called by the WheelView when that long spin ends. setItems has to
 * be called before the wheel is first drawn, because WheelView.onDraw reads the item list.
 */
package com.lanlador.mylibrary.wheelview;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.animation.AccelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.playandwin.game.R;

import java.util.List;

import unnamed.LuckyWheelListener;
import unnamed.WheelItem;

public class LuckyWheel extends FrameLayout {


    /**
     * Public because rotateWheelTo and SpinEndListener both replace its spinAnimator directly.
     */
    public WheelView wheelView;
    private ImageView arrowImage;

    public LuckyWheel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        // This call must come after initViews, since it writes into wheelView and arrowImage,
        // which stay null until the layout is inflated.
        applyAttributes(attrs);
    }

    public LuckyWheel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews();
        applyAttributes(attrs);
    }





    private void initViews() {
        inflate(getContext(), R.layout.lucky_wheel_layout, this);
        wheelView = findViewById(R.id.wv_main_wheel);
        arrowImage = findViewById(R.id.iv_arrow);

    }

    public final void setItems(List<WheelItem> items) {
        // The list is stored as given, so later changes to it appear at the next redraw.
        wheelView.items = items;
        wheelView.invalidate();
    }

    private void applyAttributes(AttributeSet attrs) {
        TypedArray ta =
                getContext().obtainStyledAttributes(attrs, R.styleable.LuckyWheel, 0,
                        0);
        try {

            // The arrow drawable and the background colour; defaults apply when unset.
            int arrowResourceId = ta.getResourceId(R.styleable.LuckyWheel_lkwArrow,
                    R.drawable.center);
            int backgroundColor = ta.getColor(R.styleable.LuckyWheel_lkwBackgroundColor,
                    Color.GREEN);

            wheelView.setWheelBackgroundColor(backgroundColor);
            arrowImage.setImageResource(arrowResourceId);

        } catch (Exception e) {

            e.printStackTrace();
        }
        // This call sits after the try block, so the TypedArray is recycled whether or not an
        // Exception was caught.
        ta.recycle();
    }


    /**
     * Define LuckyWheelReachTheTarget between LuckyWheel and Custom call class
     */
    public void setLuckyWheelReachTheTarget(LuckyWheelListener luckyWheelListener) {
        wheelView.setWheelListener(luckyWheelListener);
    }

    /**
     * A short first turn; its SpinEndListener then runs the long spin that stops with slot
     * (1-based) under the arrow.
     */
    public void rotateWheelTo(int slot) {
        // Each call replaces any previous spinAnimator. The explicit start value of 0 resets the
        // view's rotation before the turn, whatever angle a previous spin left it at.
        wheelView.spinAnimator = ObjectAnimator.ofFloat(wheelView, "rotation", 0, 360);
        wheelView.spinAnimator.setInterpolator(new AccelerateInterpolator());
        wheelView.spinAnimator.setDuration(1000);
        // When this first turn ends, the listener starts the 15-second spin that lands on slot.
        wheelView.spinAnimator.addListener(new SpinEndListener(wheelView, slot));
        wheelView.spinAnimator.start();
    }


}
