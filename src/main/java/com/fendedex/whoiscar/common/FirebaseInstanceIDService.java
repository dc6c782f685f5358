/*
 * Handles instance-ID token refresh by requesting the current token from FirebaseInstanceId and
 * discarding the returned value.
 */
package com.fendedex.whoiscar.common;

import com.google.firebase.iid.FirebaseInstanceId;
import com.google.firebase.iid.FirebaseInstanceIdService;

public class FirebaseInstanceIDService extends FirebaseInstanceIdService
{
    private static final String TAG = "MyFirebaseIIDService";
    
    @Override
    public void onTokenRefresh ()
    {


        FirebaseInstanceId.getInstance().getToken();

    }

}
