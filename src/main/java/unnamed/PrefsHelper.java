/*
 * Wraps one private SharedPreferences file, opened by the same name in every method, with put and
 * get helpers for boolean, int and String values, and lists the key names the app stores under.
 * Writes go through getEditor and commit synchronously. Reads open the same file and fall back to
 * the caller's default.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

public final class PrefsHelper {

    /**
     * Key names are kept exactly as spelled, including their mixed case, because changing one
     * would orphan data saved under the old key.
     */
    public static String todayClickKey = "today_click",
            todayImpressionKey = "today_impression",
            todayInstallKey = "today_install",
            remainingInstallKey = "Reamming_Install",
            remainingClickKey = "reamming_click",
            remainingImpressionKey = "Reamming_Impression",
            isLoginKey = "islogin",
            userIdKey = "user_id",
            uniqueIdKey = "unique_id",
            bannerIdKey = "banner_id",
            banner2IdKey = "banner2_id",
            banner3IdKey = "banner3_id",
            interstitialIdKey = "interstrial_id",
            fbBidKey = "fb_bid",
            mobileNoKey = "mobileno",
            usernameKey = "username",
            userEmailKey = "user_email",
            proPicUrlKey = "pro_pic_url",
            referralIdKey = "referral_id",
            myReferralKey = "my_referral",
            timerImpKey = "Timer_imp",
            totAppsKey = "Tot_Apps",
            newAppsKey = "New_Apps",
            isAdmobKey = "IsAdmob",
            startIdKey = "startid",
            nativeIdKey = "nativeid",
            fbFullIdKey = "fbfullid",
            totSpinKey = "tot_spin",
            totPointKey = "tot_point",
            totInstallKey = "Tot_Install",
            comInstallKey = "Com_Install";

    /**
     * commit() writes to disk on the calling thread, and its boolean result is dropped.
     */
    public static void putBooleanPref(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putBoolean(key, value).commit();
    }

    /**
     * Returns defaultValue when the key is absent; a key stored with a different type throws
     * ClassCastException.
     */
    public static boolean getBooleanPref(Context context, String key, boolean defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("moneymountain", Context.MODE_PRIVATE);
        return prefs.getBoolean(key, defaultValue);
    }

    public static void putIntPref(Context context, String key, int value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putInt(key, value).commit();
    }

    public static int getIntPref(Context context, String key, int defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("moneymountain", Context.MODE_PRIVATE);
        return prefs.getInt(key, defaultValue);
    }

    /**
     * Putting a null value removes the key.
     */
    public static void putStringPref(Context context, String key, String value) {
        SharedPreferences.Editor editor = getEditor(context);
        editor.putString(key, value).commit();
    }

    public static String getStringPref(Context context, String key, String defaultValue) {
        SharedPreferences prefs = context.getSharedPreferences("moneymountain", Context.MODE_PRIVATE);
        return prefs.getString(key, defaultValue);
    }

    /**
     * Each call opens a fresh editor, so every put commits on its own.
     */
    private static SharedPreferences.Editor getEditor(Context context) {
        SharedPreferences prefs = context.getSharedPreferences("moneymountain", Context.MODE_PRIVATE);
        return prefs.edit();
    }
}
