/*
 * Shows five fixed drawable images in a list through FrameAdapter, with a banner ad beneath, and
 * opens FullDetails for the tapped row. The ad unit ID is read through PrefsHelper when the screen
 * is created. The tapped row's position is passed on as the "pos" extra. An empty click listener
 * on the list frame consumes taps, and onclick_back closes the screen.
 */
package com.lorsalin.luckytime;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.playandwin.game.R;

import unnamed.FrameAdapter;
import unnamed.PrefsHelper;

public class DrawActivity extends AppCompatActivity {
    private ListView listView;
    /**
     * These are handed to FrameAdapter in this order.
     */
    private Integer[] imageIds = {R.drawable.p1008, R.drawable.p1010
            , R.drawable.p1019, R.drawable.p1029,
            R.drawable.p1077
    };

    private RelativeLayout listFrame;
    private RelativeLayout adContainer;
    private AdView adView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_draw);

        listView = findViewById(R.id.listviewmain);
        listFrame = findViewById(R.id.rl1);
        // An empty listener still makes listFrame clickable, so taps on it stop there and do not reach
        // the views behind.
        listFrame.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                    }
                });

        adContainer = findViewById(R.id.rlads);
        adView = new AdView(this);
        adView.setAdSize(AdSize.SMART_BANNER);
        // The ad unit ID is read through PrefsHelper under bannerIdKey. The ad size and unit ID
        // must both be set before loadAd is called.
        adView.setAdUnitId(PrefsHelper.getStringPref(this, PrefsHelper.bannerIdKey, ""));
        adView.loadAd(new AdRequest.Builder().build());
        // The AdView is built in code and added here, so it gets the ad unit ID that was read at
        // runtime.
        adContainer.addView(adView);


        listView.setAdapter(new FrameAdapter(this, imageIds));

        listView.setOnItemClickListener(new ItemClickListener());
    }
    /**
     * The public void method(View) form is the signature an android:onClick attribute needs.
     */
    public void onclick_back(View view) {
        finish();
    }

    final class ItemClickListener implements
            AdapterView.OnItemClickListener {
        @Override
        public void onItemClick(AdapterView<?> parent, View view,
                                int position, long id) {
            Intent startIntent = new Intent(DrawActivity.this, FullDetails.class);
            // This is the zero-based row index that was tapped in the list.
            startIntent.putExtra("pos", position);
            DrawActivity.this.startActivity(startIntent);
        }
    }
}
