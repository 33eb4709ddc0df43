/*
 * Checks connectivity through the system ConnectivityManager. It also holds a base URL field and a
 * set of path strings, each starting with a slash.
 */
package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;

public final class NetworkUtils {
    /**
     * Returns true whenever there is an active network, which shows only that a network is
     * selected, not that it reaches the internet.
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager connectivityManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        return connectivityManager.getActiveNetworkInfo() != null;
    }

    /**
     * These fields are public and not final, so any code can replace the base URL or a path at run
     * time.
     */
    public static String baseUrl = "",
            checkReferralPath = "/check_referral",
            authPath = "/ssdfsff_886671fdsd",
            checkinEarnPath = "/checkin_earn",
            adsPath = "/ads",
            worksheetPath = "/worksheet",
            getClientCommunicationPath = "/get_client_communication",
            sendClientCommunicationPath = "/send_client_communication",
            payRequestPath = "/payrequest",
            spinTaskPath = "/spin_task",
            imageSetPath = "/image_set",
            getCoinPath = "/get_coin",
            todayCoinPath = "/today_coin",
            workPath = "/work",
            balancePath = "/balance",
            withdrawHistoryPath = "/withdraw_history",
            downlinePath = "/downline",
            versionPath = "/version",
            notificationPath = "/notification",
            appStatusPath = "/app_status";
}
