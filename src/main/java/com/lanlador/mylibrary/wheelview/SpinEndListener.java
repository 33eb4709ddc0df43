/*
 * Chains the second phase of a spin. When the short first animation ends, it builds and starts a
 * 15-second decelerating rotation whose end angle puts the chosen sector under the arrow, and
 * attaches WheelView's own update and end listeners to it. It also keeps wheelView.spinning in
 * step with the first animation.
 */
package com.lanlador.mylibrary.wheelview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.animation.DecelerateInterpolator;

/**
 * Listener to track start and end point of animation to start the wheel rotation
 */
public final class SpinEndListener implements
        Animator.AnimatorListener {


    private WheelView wheelView;
    private int sectorIndex;


    public SpinEndListener(WheelView wheelView, int sectorIndex) {
        super();
        this.wheelView = wheelView;
        this.sectorIndex = sectorIndex;
    }

    @Override
    public final void onAnimationStart(Animator animation) {
        wheelView.spinning = true;

    }

    @Override
    public final void onAnimationEnd(Animator animator) {
        wheelView.spinning = false;
        // The end angle is 15 full turns plus an offset in integer degrees. For example, with 8
        // items and sectorIndex 3: 360/8 = 45 and 45/2 = 22, giving 270 - 135 + 22 + 5400 = 5557.
        // With an empty item list, the division throws ArithmeticException.
        wheelView.spinAnimator = ObjectAnimator.ofFloat(wheelView, "rotation",
                0,
                270 - sectorIndex
                        * (360 / wheelView.items.size())
                        + 360 / wheelView.items.size() / 2 + 360 * 15);
        wheelView.spinAnimator .setInterpolator(new DecelerateInterpolator());
        wheelView.spinAnimator .setDuration( 15000);

        wheelView.spinAnimator .addListener(wheelView.new WheelAnimatorListener());
        wheelView.spinAnimator .addUpdateListener(wheelView.new RotationUpdateListener());
        wheelView.spinAnimator .start();
        // clearAnimation only clears a view Animation started with startAnimation, not the
        // ObjectAnimator that was just started.
        wheelView.clearAnimation();


    }

    @Override
    public final void onAnimationCancel(Animator animation) {
        wheelView.spinning = false;

    }

    @Override
    public final void onAnimationRepeat(Animator animation) {

    }

}
