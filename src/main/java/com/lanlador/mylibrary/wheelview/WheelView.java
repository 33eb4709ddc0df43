/*
 * Draws a square wheel: a background circle, then one coloured sector per item with a text label
 * from the fixed labels array and an icon. onMeasure computes padding, diameter and radius, and
 * onDraw depends on them. The spin state lives in the public fields spinAnimator and spinning,
 * which LuckyWheel and SpinEndListener write. WheelAnimatorListener reports the end of the long
 * spin to the LuckyWheelListener. items must be set before the first draw.
 */
package com.lanlador.mylibrary.wheelview;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Typeface;
import android.util.AttributeSet;
import android.view.View;

import com.playandwin.game.R;

import java.util.List;

import unnamed.LuckyWheelListener;
import unnamed.ResourceHelper;
import unnamed.WheelItem;

public class WheelView extends View {

    /**
     * Package-private so LuckyWheel and SpinEndListener can read and write it directly. It is null
     * until setItems is called.
     */
    List<WheelItem> items;
    private LuckyWheelListener listener;
    public ObjectAnimator spinAnimator;
    public boolean spinning = false;
    private int backgroundColor;
    private Paint sectorPaint;
    private RectF bounds = new RectF();
    private int padding;
    private int diameter;
    private int radius;
    private static String fontPath = "fonts/Lobster.otf";
    /**
     * onDraw reads labels[i] for each item, so a list longer than eight items throws
     * ArrayIndexOutOfBoundsException.
     */
    private String labels[] = {"0", "1", "2", "5", "10", "20", "50", "100"};


    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }




    /**
     * Method for set the wheel background color
     */
    public void setWheelBackgroundColor(int backgroundColor) {
        this.backgroundColor = backgroundColor;
        invalidate();
    }

    /**
     * Method for set the listener
     */
    public void setWheelListener(LuckyWheelListener listener) {
        this.listener = listener;
    }


    @SuppressLint("ResourceAsColor")
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);


        /**
         * To draw the background
         *
         * **/

        Paint backgroundPaint = new Paint();
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);
        backgroundPaint.setColor(backgroundColor);
        float backgroundRadius = radius;// use to create background radius to fit the screen
        // Centred at (radius, radius) with radius side/2, the circle fills the square set by
        // onMeasure.
        canvas.drawCircle(backgroundRadius, backgroundRadius, backgroundRadius, backgroundPaint);


        /**
         *
         * Create wheel view for the items passed
         *
         * **/


        sectorPaint = new Paint();
        sectorPaint.setAntiAlias(true);
        sectorPaint.setDither(true);
        // Inset by padding on every side. Because diameter = side - 2 * padding, the sectors share
        // the background circle's centre.
        bounds = new RectF(padding, padding, padding + diameter, padding
                + diameter);
        float currentStartAngle = 0;
        // Float division: 8 items give 45 degrees and 7 give 51.43, so the sectors cover the
        // whole circle.
        float sweepAngle = 360f / items.size();


        /**
         * Serie of operation with loop to dray the background,text and logos
         **/
        for (int i = 0; i < items.size(); i++) {


            sectorPaint.setColor(items.get(i).color);
            canvas.drawArc(bounds, currentStartAngle, sweepAngle, true,
                    sectorPaint);
            String text = labels[i];


            /**
             * To write number above  the wheel view from the center
             *
             * **/


            Path path = new Path();
            // The label path runs along the outer edge of this sector, from its start angle
            // clockwise.
            path.addArc(bounds, currentStartAngle, sweepAngle);
            Rect textBounds = new Rect();
            Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
            textPaint.setStyle(Paint.Style.FILL_AND_STROKE);
            textPaint.setColor(ResourceHelper.getColor(getContext(), R.color.colorBlack));
            // This is the length of the sector's outer arc. For example, diameter 500 with 8 items
            // gives 6.28 * 250 * 0.125 = 196.25. Note that diameter / 2 uses integer division.
            float arcLength = (6.28f * (diameter / 2))
                    * (sweepAngle / 360.0f);
            Typeface typeFace =
                    Typeface.createFromAsset(getContext().getAssets(), fontPath);
            textPaint.setTypeface(typeFace);

            float textSize = 50;
            textPaint.setTextSize(textSize);
            textPaint.getTextBounds(text, 0, text.length(), textBounds);
            // Centres the label along the arc: half the arc minus half the text width. For
            // example, 196.25 / 2 - 40 / 2 = 78.125.
            float labelOffset = arcLength / 2.0f;
            labelOffset -= Math
                    .round(textPaint.measureText(text)) / 2.0f;
            int evenLabelDepth = 5;
            int oddLabelDepth = 30;
            // Alternating depths stagger neighbouring labels. Each label sits textBounds.height()
            // plus 5 or 30 pixels below the arc path.
            int labelDepth = (i % 2 == 0) ? evenLabelDepth : oddLabelDepth;
            canvas.drawArc(bounds, currentStartAngle, sweepAngle, true,
                    sectorPaint);
            canvas.drawTextOnPath(text, path, labelOffset, labelDepth
                    + textBounds.height(), textPaint);
            // The angle is advanced before the icon math, so the icon angle below falls in the
            // middle of the next sector. For example, with 8 items, i = 0 gives 45 + 22.5 = 67.5
            // degrees. The last icon wraps to 382.5, so each sector still gets exactly one copy of
            // the same bitmap.
            currentStartAngle += sweepAngle;


            /**
             * To draw the Icons
             *
             * */


            Bitmap icon = BitmapFactory.decodeResource(getResources(), R.drawable.sad);


            // With diameter 500 and 8 items, each icon is 62 pixels square.
            int iconSize = diameter / items.size();


            float angle = (float) ((360f / items.size() / 2 + currentStartAngle) * Math.PI / 180);

            // diameter / 2 / 2 places each icon centre a quarter of the diameter from the wheel
            // centre. For example, with diameter 500 it sits 125 pixels out.
            int iconCenterX = (int) (radius + diameter / 2 / 2 * Math.cos(angle));
            int iconCenterY = (int) (radius + diameter / 2 / 2 * Math.sin(angle));


            Rect iconBounds = new Rect(iconCenterX - iconSize / 2, iconCenterY - iconSize / 2, iconCenterX + iconSize / 2, iconSize / 2 + iconCenterY);


            Matrix matrix = new Matrix();

            // The rotation is a fixed 45 degrees for every icon, whatever sector the icon is in.
            matrix.postRotate(45);


            // The rotated copy is scaled into iconBounds on drawing, so the source bitmap size does not
            // matter.
            Bitmap rotatedBitmap = Bitmap.createBitmap(icon, 0, 0, icon.getWidth(), icon.getHeight(), matrix, true);
            canvas.drawBitmap(rotatedBitmap, null, iconBounds, null);

        }

    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int side = Math.min(getMeasuredWidth(), getMeasuredHeight());
        // Only the left padding is used, for all four sides, and a value of 0 becomes 5.
        padding = getPaddingLeft() == 0 ? 5 : getPaddingLeft();
        // For example, side 600 with padding 5 gives diameter 590 and radius 300.
        diameter = side - (padding << 1);
        this.radius = side / 2;
        // Forces the view square, using the smaller measured dimension.
        setMeasuredDimension(side, side);
    }


    final class RotationUpdateListener implements
            ValueAnimator.AnimatorUpdateListener {

        @Override
        public final void onAnimationUpdate(ValueAnimator animation) {
            Float value = (Float) animation.getAnimatedValue();
            int newRotation = Math.round(value);
        }

    }


    // WHEEL ANIMATOR LISTENER START
    final class WheelAnimatorListener implements
            Animator.AnimatorListener {

        /**
         * This is the enclosing WheelView instance, assigned in the constructor.
         */
        private WheelView wheelView;

        @Override
        public final void onAnimationStart(Animator animation) {
            wheelView.spinning = true;
        }

        @Override
        public final void onAnimationEnd(Animator animator) {
            // If no listener has been set, the spin ends without a callback.
            if (wheelView.listener != null) {
                wheelView.listener.onTargetReached();

            }
            // The flag is cleared only after the callback, so onTargetReached still sees spinning
            // as true.
            wheelView.spinning = false;
            wheelView.clearAnimation();
        }

        @Override
        public final void onAnimationCancel(Animator animator) {
            wheelView.spinning = false;
        }

        @Override
        public final void onAnimationRepeat(Animator animator) {

        }

        WheelAnimatorListener() {
            wheelView = WheelView.this;
        }
    }

    // WHEEL ANIMATOR LISTENER END


}
