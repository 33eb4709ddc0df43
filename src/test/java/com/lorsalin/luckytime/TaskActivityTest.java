/*
 * Checks the task screen's interstitial. Opening the screen shows a wait toast built from
 * timerImpKey and an interstitial whose text names the stored ad id, and tapping the ad rejects
 * the task.
 */
package com.lorsalin.luckytime;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class TaskActivityTest {

    @Test
    public void adTapRejectsAndToastNamesStoredTime() {
        Application app = RuntimeEnvironment.getApplication();
        PrefsHelper.putStringPref(app, PrefsHelper.interstitialIdKey, "test-interstitial");
        Robolectric.buildActivity(TaskActivity.class).setup();
        // The toast gives the stored time in seconds: 30000 stored below shows as 30, and with
        // nothing stored it reads 60.
        assertEquals("Wait for (60) Seconds", ShadowToast.getTextOfLatestToast());
        // The ad view is the first child of the dialog's content frame.
        TextView ad = (TextView) ((ViewGroup) ShadowDialog.getLatestDialog().findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("Ad: test-interstitial", ad.getText().toString());
        // Tapping the ad counts as a rejected task and must show this toast.
        ad.performClick();
        assertEquals("Your Task Rejected", ShadowToast.getTextOfLatestToast());

        // A second activity is built after storing the timer, so its creation reads the new value.
        PrefsHelper.putIntPref(app, PrefsHelper.timerImpKey, 30000);
        Robolectric.buildActivity(TaskActivity.class).setup();
        assertEquals("Wait for (30) Seconds", ShadowToast.getTextOfLatestToast());
    }
}
