// Stand-in for the Audience Network's horizontal-scroll view (only its type is used).
package com.facebook.ads.internal.view.hscroll;

import android.content.Context;
import android.view.View;

public class b extends View {
    public b(Context context) {
        super(context);
    }
}
