/*
 * Builds a referral tree, then checks that UserLevelFragment lists only the direct referrals of
 * the root user. The tree has me, friend (referred by me), a third user referred by friend, and
 * plain (referred by me, and left without a picture through noPicture). Each row shows username,
 * mobile and a number. That number matches how many users the row's user referred: 1 for friend, 0
 * for plain.
 */
package com.lorsalin.luckytime.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;

import com.lorsalin.luckytime.TestEnv;
import com.playandwin.game.R;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;

import unnamed.PrefsHelper;

@RunWith(RobolectricTestRunner.class)
public class UserLevelFragmentTest {
    @Test
    public void listsTheUsersThisUserReferred() throws Exception {
        JSONObject me = TestEnv.login("");
        JSONObject friend = TestEnv.login(me.getString("refferal_key"));
        // This user exists only so that friend has one referral, which makes friend's row end in
        // "1".
        TestEnv.login(friend.getString("refferal_key"));
        JSONObject plain = TestEnv.login(me.getString("refferal_key"));
        // Clears plain's picture on the server so the second row covers that case.
        TestEnv.phone().noPicture(plain.getString("mobile"));
        // After four logins, the prefs are set explicitly to me's user id, unique id and mobile,
        // so the screen loads me's referrals.
        PrefsHelper.putStringPref(RuntimeEnvironment.getApplication(), PrefsHelper.userIdKey, me.getString("user_id"));
        PrefsHelper.putStringPref(RuntimeEnvironment.getApplication(), PrefsHelper.uniqueIdKey, me.getString("unique_id"));
        PrefsHelper.putStringPref(RuntimeEnvironment.getApplication(), PrefsHelper.mobileNoKey, me.getString("mobile"));
        UserLevelFragment screen = Robolectric.buildActivity(UserLevelFragment.class).setup().get();
        ListView list = screen.findViewById(R.id.listviewuserlevel);
        assertTrue(TestEnv.waitFor(() -> list.getAdapter() != null));
        // Two rows: friend and plain. The grandchild referred by friend is not listed.
        assertEquals(2, list.getAdapter().getCount());
        assertEquals(Arrays.asList(friend.getString("username"), friend.getString("mobile"), "1"),
                TestEnv.texts(list.getAdapter().getView(0, null, list)));
        // A user with no profile picture is listed too.
        assertEquals(Arrays.asList(plain.getString("username"), plain.getString("mobile"), "0"),
                TestEnv.texts(list.getAdapter().getView(1, null, list)));
    }
}
