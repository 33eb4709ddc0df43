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

    public AdChoicesView(Context context, j nativeAd,
        boolean expandable) {
        super(context);

        a = nativeAd;
        b = ScreenInfo.density;
        e = null;

        // Hidden and left bare: no children or touch listener are added, and e stays null.
        if (a.a_3.hasAdDefinition() && !a.a_3.getAdDefinition().isAdChoicesEnabled()) {
            setVisibility(GONE);
            return;
        }
        //does the ad give us custom 'ad choices' text and icon or do we use the default
        e = a.a_3.getAdChoicesText();
        // A null or empty custom label falls back to "AdChoices".
        if (TextUtils.isEmpty(e)) {
            e = "AdChoices";
        }
        AdImage icon = a.a_3.getAdChoicesIcon();
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        final AdChoicesView self = this;
        final j ad = a;


        final View.OnTouchListener touched = new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Only ACTION_DOWN is consumed; other events return false.
                if (event.getAction() == MotionEvent.ACTION_DOWN){

                    if (self.c) {

                        //open the AdChoices link
                        if (!TextUtils.isEmpty(ad.a_3.getAdChoicesLinkUrl())) {
                            LinkOpener.open(new LinkOpener(), getContext(), Uri.parse(ad.a_3.getAdChoicesLinkUrl()), ad.a_3.getNavigationExtras());
                        }
                    } else {
                        //measure the needed dimentions to expand
                        Paint myPaint = new Paint();
                        myPaint.setTextSize(d.getTextSize());
                        float add = 2 + 2;
                        // The width gain is the label text width plus 4 dp of padding: 60 px of
                        // text at density 2 gives round(60 + 8) = 68 px.
                        final int from = Math.round(myPaint.measureText(e) + add * b);
                        int myWidth = self.getWidth();
                        final int to = myWidth + from;

                        //expand
                        self.c = true;
                        Animation expand = new Animation() {
                            @Override
                            protected void applyTransformation(float interpolatedTime, Transformation t) {

                                // The outer width runs linearly from myWidth to myWidth + from,
                                // while the label gets only the added part, from 0 up to from.
                                int width = (int) (myWidth + (from) * interpolatedTime);
                                self.getLayoutParams().width = width;
                                self.requestLayout();

                                self.d.getLayoutParams().width = width - myWidth;
                                self.d.requestLayout();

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
                                // Retracts after 3000 ms, but only if still expanded when the
                                // timer fires.
                                myHandler.postDelayed(new Runnable() {
                                    public void run() {
                                        if(self.c){
                                            //measure the needed dimentions to retract
                                            Paint myPaint = new Paint();
                                            myPaint.setTextSize(d.getTextSize());
                                            float add = 2 + 2;
                                            // The gain is measured again from the expanded width,
                                            // so from is the width before expansion and the label
                                            // shrinks from the gain back to 0. Example: width 100,
                                            // gain 68, so it retracts to 32.
                                            final int to = Math.round(myPaint.measureText(e) + add * b);
                                            int myWidth = self.getWidth();
                                            final int from = myWidth - to;

                                            //retract
                                            Animation retract = new Animation() {
                                                @Override
                                                protected void applyTransformation(float interpolatedTime, Transformation t) {

                                                    int width = (int) (myWidth + (from - myWidth) * interpolatedTime);
                                                    self.getLayoutParams().width = width;
                                                    self.requestLayout();

                                                    self.d.getLayoutParams().width = width - from;
                                                    self.d.requestLayout();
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
                                                    // c is cleared only once retraction ends, so taps
                                                    // during retraction still open the link.
                                                    self.c = false;
                                                }
                                                @Override
                                                public void onAnimationRepeat(Animation animation) {
                                                }
                                            });
                                            retract.setDuration(300);
                                            // fillAfter keeps the final frame once the 300 ms run
                                            // ends.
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
        this.setOnTouchListener(touched);

        //set the text and icon views
        d = new TextView(getContext());
        this.addView(d);

        LayoutParams params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);

        // With an icon the view starts collapsed, with c false and a zero-width label. Without one
        // c is true, so the label always shows and a tap opens the link at once.
        if (icon != null) {
            ImageView iconView = new ImageView(getContext());
            addView(iconView);

            // Icon size is in dp and scaled by density: 16 at density 2 gives 32 px.
            params2 = new LayoutParams(Math.round(icon.width * b), Math.round(icon.height * b));
            params2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            params2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);

            float side = 4;
            float top = 2;
            float bottom = 2;
            float right = 2;

            params2.setMargins(Math.round(side * b),Math.round(top * b),Math.round(right * b), Math.round(bottom * b));
            iconView.setLayoutParams(params2);
            NativeAdCore.loadImage(icon, iconView);

            params2 = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
            params2.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, iconView.getId());;
            params2.width = 0;
            this.c = false;

            // The outer size adds the 4 dp left margin to the width and the 2 dp top margin to the
            // height. A 16x16 icon at density 2 gives round(20*2) = 40 by round(18*2) = 36 px.
            params.width = Math.round((icon.width + side) * b);
            params.height = Math.round((icon.height + top) * b);
        } else {
            this.c = true;
        }
        this.setLayoutParams(params);

        params2.addRule(RelativeLayout.CENTER_VERTICAL, RelativeLayout.TRUE);
        d.setLayoutParams(params2);
        d.setSingleLine();
        d.setText(e);
        // 10 is in sp, and the measuring code reads it back in pixels through getTextSize.
        d.setTextSize(10);
        d.setTextColor(0xFFBDC1C9);

        ViewTag.apply(this, ViewTag.INTERNAL_AD_CHOICES_ICON);
        ViewTag.apply(d, ViewTag.INTERNAL_AD_CHOICES_ICON);
    }

    String e;
    TextView d;
    final float b;
    boolean c = false;
    final private j a;

}
