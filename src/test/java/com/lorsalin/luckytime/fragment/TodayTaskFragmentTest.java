package com.lorsalin.luckytime.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.widget.ListView;
import android.widget.TextView;

import com.lorsalin.luckytime.SlideMenuActivity;
import com.lorsalin.luckytime.TestEnv;
import com.playandwin.game.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Map;

import unnamed.NetworkUtils;
import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class TodayTaskFragmentTest {
    @Test
    public void showsTheCountersTheMenuStored() throws Exception {
        TestEnv.login("");
        Map<String, String> install = TestEnv.user();
        install.put("dump", "1");
        TestEnv.post(NetworkUtils.workPath, install);
        SlideMenuActivity menu = Robolectric.buildActivity(SlideMenuActivity.class).setup().get();
        assertTrue(TestEnv.waitFor(() -> "4".equals(PrefsHelper.getStringPref(menu, PrefsHelper.reammingInstallKey, ""))));
        shadowOf((ListView) menu.findViewById(R.id.menuList)).performItemClick(9);
        TestEnv.waitFor(() -> menu.findViewById(R.id.lblremaininstall) != null);
        int[] ids = {R.id.lblclcik, R.id.lblimpression, R.id.lblinstall, R.id.lblremainclick, R.id.lblremainimpression,
                R.id.lblremaininstall};
        String[] shown = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            shown[i] = ((TextView) menu.findViewById(ids[i])).getText().toString();
        }
        assertEquals("5 5 5 5 5 4", String.join(" ", shown));
    }
}
