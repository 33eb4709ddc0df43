/*
 * Button that swaps in the regular font from the app assets and shows it bold; each constructor
 * applies the font after the parent setup, so XML and code creation look alike.
 */
package com.lorsalin.luckytime.AppUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatButton;
import android.util.AttributeSet;

public class HomeCustomButton extends AppCompatButton {
    public HomeCustomButton(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont();
    }

    public HomeCustomButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public HomeCustomButton(Context context) {
        super(context);
        applyCustomFont();
    }

    private void applyCustomFont() {
        if (!isInEditMode()) {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "JosefinSans-Regular.ttf");
            // The style argument asks for bold; when the asset has no bold face, Android draws a
            // synthetic bold.
            setTypeface(customFont, Typeface.BOLD);
        }
    }
}
