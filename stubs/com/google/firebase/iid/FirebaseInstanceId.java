// Stand-in for Firebase Instance ID: there is no Google Play services here; the token is the last one
// the messaging stand-in delivered (null before): getInstanceId() fails with SERVICE_NOT_AVAILABLE without one.
package com.google.firebase.iid;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.io.IOException;

public class FirebaseInstanceId {

    private static final FirebaseInstanceId INSTANCE = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return INSTANCE;
    }

    public volatile String token;

    /**
     * This stub never starts a token fetch, unlike Firebase, whose getToken() triggers one when it
     * returns null.
     */
    public String getToken() {
        return token;
    }

    public Task<InstanceIdResult> getInstanceId() {
        String t = token;
        return t == null ? Tasks.forException(new IOException("SERVICE_NOT_AVAILABLE")) : Tasks.forResult(() -> t);
    }
}
