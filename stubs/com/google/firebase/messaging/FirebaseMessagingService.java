// Stand-in for Firebase Cloud Messaging: service base; a start intent with extras is handed to
// onMessageReceived as a RemoteMessage, one with action NEW_TOKEN ("token" extra) to onNewToken
// (the token becomes the instance ID's). No Firebase connection exists here.
package com.google.firebase.messaging;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.google.firebase.iid.FirebaseInstanceId;

public class FirebaseMessagingService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && "com.google.firebase.messaging.NEW_TOKEN".equals(intent.getAction())) {
            FirebaseInstanceId.getInstance().token = intent.getStringExtra("token");
            onNewToken(FirebaseInstanceId.getInstance().token);
        } else if (intent != null && intent.getExtras() != null) {
            onMessageReceived(new RemoteMessage(intent.getExtras()));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public void onNewToken(String token) {
    }

    public void onMessageReceived(RemoteMessage message) {
    }

    /**
     * Nothing is ever sent upstream in this stub, so this is never called; Firebase calls it after
     * an upstream message is sent.
     */
    public void onMessageSent(String msgId) {
    }
}
