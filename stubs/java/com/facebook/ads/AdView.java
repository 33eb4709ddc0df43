// Stand-in for the Audience Network's banner AdView: adController loads it and it shows "Ad: <placement id>".
package com.facebook.ads;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import unnamed.AdCategory;
import unnamed.AdController;
import unnamed.AdControllerListener;
import unnamed.AdTemplate;
import unnamed.PlacementType;

public class AdView extends RelativeLayout {
    public final AdController adController;

    public AdView(Context context, String placementId, AdSize size) {
        super(context);
        adController = new AdController(context, placementId, (AdTemplate) null, PlacementType.BANNER,
                size.toInternalAdSize(), AdCategory.ADS, 1, true);
        adController.setListener(new AdControllerListener() {
            @Override
            public void onAdViewReady(View view) {
                removeAllViews();
                addView(view);
            }
        });
    }
}
