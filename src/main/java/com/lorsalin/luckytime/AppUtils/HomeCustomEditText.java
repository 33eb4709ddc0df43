/*
 * Edit text field that loads the regular font from the app assets on every construction path and
 * applies it with the typeface's own style.
 */
package com.lorsalin.luckytime.AppUtils;

import android.content.Context;
import android.graphics.Typeface;
import android.support.v7.widget.AppCompatEditText;
import android.util.AttributeSet;

public class HomeCustomEditText extends AppCompatEditText {
    public HomeCustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        applyCustomFont();
    }

    public HomeCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        applyCustomFont();
    }

    public HomeCustomEditText(Context context) {
        super(context);
        applyCustomFont();
    }

    private void applyCustomFont() {
        // Skipped in the layout editor preview, where the asset font is not loaded; at run time a
        // missing asset file makes createFromAsset throw.
        if (!isInEditMode()) {
            Typeface customFont = Typeface.createFromAsset(getContext().getAssets(), "JosefinSans-Regular.ttf");
            setTypeface(customFont);
        }
    }
}
