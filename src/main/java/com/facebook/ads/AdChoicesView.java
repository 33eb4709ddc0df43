/*
 * A RelativeLayout that shows an ad's AdChoices label and an optional icon, all built in the
 * constructor from the ad's core. With an icon, the view starts as an icon-sized box with a
 * zero-width label. A tap expands it over 300 ms to reveal the label, a tap while it is expanded
 * opens the AdChoices link, and 3000 ms after expansion ends it retracts over 300 ms. The expanded
 * field is the state shared by the touch listener and both animations, which also read label and
 * labelText. When the ad definition disables AdChoices, the view is hidden and none of this is set
 * up.
 */
package com.facebook.ads;

import android.content.Context;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import unnamed.AdImage;
import unnamed.LinkOpener;
import unnamed.NativeAdCore;
import unnamed.ScreenInfo;
import unnamed.ViewTag;

public class AdChoicesView extends RelativeLayout {

    /**
     * nativeAd and its core must be non-null; both are dereferenced at once.
     */
    public AdChoicesView(Context context, NativeAdBase nativeAd,
        boolean expandable) {
        super(context);

        this.nativeAd = nativeAd;
        // Every size below is multiplied by density, so 4 units at density 2.0 become 8 pixels.
        density = ScreenInfo.density;
        labelText = null;

        // Hidden and left bare: no children or touch listener are added, and labelText stays null.
        if (nativeAd.core.hasAdDefinition() && !nativeAd.core.getAdDefinition().isAdChoicesEnabled()) {
            setVisibility(GONE);
            return;
        }
        //does the ad give us custom 'ad choices' text and icon or do we use the default
        labelText = nativeAd.core.getAdChoicesText();
        // A null or empty text falls back to the default label.
        if (TextUtils.isEmpty(labelText)) {
            labelText = "AdChoices";
        }
        AdImage icon = nativeAd.core.getAdChoicesIcon();
        // params sizes the whole view. It stays wrap-content unless the icon branch resets it, and
        // it is applied after that branch.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        final AdChoicesView self = this;
        final NativeAdBase ad = nativeAd;


        final View.OnTouchListener touched = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only ACTION_DOWN is consumed (returns true) and acted on, so a tap takes effect
                // on the press, not the release.
                if (event.getAction() == MotionEvent.ACTION_DOWN){

                    // A tap while expanded opens the link only when its URL is non-empty, and
                    // leaves the view's size unchanged.
                    if (self.expanded) {

                        //open the AdChoices link
                        if (!TextUtils.isEmpty(ad.core.getAdChoicesLinkUrl())) {
                            LinkOpener.open(new LinkOpener(), getContext(), Uri.parse(ad.core.getAdChoicesLinkUrl()), ad.core.getNavigationExtras());
                        }
                    } else {
                        //measure the needed dimentions to expand
                        Paint myPaint = new Paint();
                        myPaint.setTextSize(label.getTextSize());
                        float add = 2 + 2;
                        // from is the extra width the label needs: its text width at the label's
                        // size plus 4 density-scaled units. Example: text 60 px wide at density
                        // 2.0 gives 60 + 8 = 68, so a 40 px view grows to 108.
                        final int from = Math.round(myPaint.measureText(labelText) + add * density);
                        int myWidth = self.getWidth();
                        final int to = myWidth + from;

                        //expand
                        self.expanded = true;
                        Animation expand = new Animation() {
                            @Override
                            protected void applyTransformation(float interpolatedTime, Transformation t) {

                                // Each frame widens the view linearly from myWidth by up to from,
                                // and the label gets the part beyond myWidth; with the numbers
                                // above, at time 0.5 the view is 74 px and the label 34 px.
                                int width = (int) (myWidth + (from) * interpolatedTime);
                                self.getLayoutParams().width = width;
                                self.requestLayout();

                                self.label.getLayoutParams().width = width - myWidth;
                                self.label.requestLayout();

                            }

                            @Override
                            public boolean willChangeBounds() {
                                return true;
                            }
                        };
                        //on expansion finished
                        expand.setAnimationListener(new Animation.AnimationListener() {
                            @Override
                            public void onAnimationStart(Animation animation) {

                            }

                            @Override
                            public void onAnimationEnd(Animation animation) {
                                //start timer to retract
                                Handler myHandler = new Handler();
                                // The retract is posted 3000 ms after expansion ends, on a Handler
                                // bound to the Looper of the thread running this callback.
                                myHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        // The retract is skipped if expanded has been cleared in
                                        // the meantime.
                                        if(self.expanded){
                                            //measure the needed dimentions to retract
                                            Paint myPaint = new Paint();
                                            myPaint.setTextSize(label.getTextSize());
                                            float add = 2 + 2;
                                            // Here to is the label's width and from is the
                                            // collapsed width: with the numbers above, 108 - 68 =
                                            // 40, the starting width.
                                            final int to = Math.round(myPaint.measureText(labelText) + add * density);
                                            int myWidth = self.getWidth();
                                            final int from = myWidth - to;

                                            //retract
                                            Animation retract = new Animation() {
                                                @Override
                                                protected void applyTransformation(float interpolatedTime, Transformation t) {

                                                    // Width shrinks linearly from myWidth to from, and
                                                    // the label keeps whatever exceeds from: 108, 74, 40
                                                    // for the view and 68, 34, 0 for the label at times
                                                    // 0, 0.5 and 1.
                                                    int width = (int) (myWidth + (from - myWidth) * interpolatedTime);
                                                    self.getLayoutParams().width = width;
                                                    self.requestLayout();

                                                    self.label.getLayoutParams().width = width - from;
                                                    self.label.requestLayout();
                                                }

                                                @Override
                                                public boolean willChangeBounds() {
                                                    return true;
                                                }
                                            };

                                            //on retraction finished
                                            retract.setAnimationListener(new Animation.AnimationListener() {
                                                @Override
                                                public void onAnimationStart(Animation animation) {

                                                }
                                                @Override
                                                public void onAnimationEnd(Animation animation) {
                                                    // expanded is cleared only once retraction ends, so taps
                                                    // during retraction still open the link.
                                                    self.expanded = false;
                                                }
                                                @Override
                                                public void onAnimationRepeat(Animation animation) {
                                                }
                                            });
                                            retract.setDuration(300);
                                            // setFillAfter keeps the last frame's transformation
                                            // after the 300 ms run ends.
                                            retract.setFillAfter(true);
                                            self.startAnimation(retract);
                                        }

                                    }
                                }, 3000);
                            }
                            @Override
                            public void onAnimationRepeat(Animation animation) {
                            }
                        });
                        expand.setDuration(300);
                        expand.setFillAfter(true);
                        self.startAnimation(expand);
                    }
                    return true;
                }
                return false;

            }
        };
        // The listener is set on this view as a whole, so taps on the icon or label area reach it
        // too.
        this.setOnTouchListener(touched);

        //set the text and icon views
        label = new TextView(getContext());
        this.addView(label);

        // params2 is reused: first for the icon, then replaced by the label's params. Without an
        // icon, this wrap-content value becomes the label's.
        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // With an icon the view starts collapsed, with expanded false and a zero-width label. Without
        // one expanded is true, so the label always shows and a tap opens the link at once.
        if (icon != null) {
            ImageView iconView = new ImageView(getContext());
            addView(iconView);

            // The icon's size is scaled by density, so a 15 × 15 icon at 2.0 becomes 30 × 30 px.
            params2 = new LayoutParams(Math.round(icon.width * density), Math.round(icon.height * density));
            params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            float side = 4;
            float top = 2;
            float bottom = 2;
            float right = 2;

            params2.setMargins(Math.round(side * density),Math.round(top * density),Math.round(right * density), Math.round(bottom * density));
            iconView.setLayoutParams(params2);
            NativeAdCore.loadImage(icon, iconView);

            params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, iconView.getId());;
            params2.width = 0;
            this.expanded = false;

            // The collapsed view is the icon plus one side margin wide and the icon plus the top
            // margin high: a 15 × 15 icon at density 2.0 gives 38 × 34 px.
            params.width = Math.round((icon.width + side) * density);
            params.height = Math.round((icon.height + top) * density);
        } else {
            this.expanded = true;
        }
        this.setLayoutParams(params);

        params2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        label.setLayoutParams(params2);
        label.setSingleLine();
        label.setText(labelText);
        // setTextSize(10) is in scaled pixels, while the expand and retract code reads it back
        // through getTextSize in pixels.
        label.setTextSize(10);
        label.setTextColor(0xFFBDC1C9);

        ViewTag.apply(this, ViewTag.INTERNAL_AD_CHOICES_ICON);
        ViewTag.apply(label, ViewTag.INTERNAL_AD_CHOICES_ICON);
    }

    String labelText;
    /**
     * label is also null on the hidden path, but there the touch listener that reads it is never
     * set.
     */
    TextView label;
    final float density;
    /**
     * True means a tap opens the link; only the end of a retract sets it back to false.
     */
    boolean expanded = false;
    final private NativeAdBase nativeAd;

}
