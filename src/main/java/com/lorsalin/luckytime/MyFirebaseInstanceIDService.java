/*
 * Handles token refresh by reading the new token and discarding it; MainActivity fetches the token
 * again each time it posts a login.
 */
package com.lorsalin.luckytime;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class MyFirebaseInstanceIDService
        extends FirebaseInstanceIdService {


    @Override
    public final void onTokenRefresh() {
        FirebaseInstanceId.getInstance().getToken();
    }
}
