// Stand-in for the Audience Network's video renderer view (only its type is used).
package com.facebook.ads;

import android.content.Context;
import android.view.View;

public class MediaViewVideoRenderer extends View {
    public MediaViewVideoRenderer(Context context) {
        super(context);
    }
}
