// Stand-in for the Xiaomi push SDK: receiver base; a broadcast as the SDK's service delivers it
// (MiPushCommandMessage in "key_command", or MiPushMessage in "key_message" with action MESSAGE_ARRIVED
// or RECEIVE_MESSAGE) is handed to the matching callback. No Xiaomi push service runs here.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        MiPushCommandMessage command = (MiPushCommandMessage) intent.getSerializableExtra("key_command");
        MiPushMessage message = (MiPushMessage) intent.getSerializableExtra("key_message");
        if (command != null) {
            if ("register".equals(command.getCommand())) {
                onReceiveRegisterResult(context, command);
            }
            onCommandResult(context, command);
        } else if (message != null && "com.xiaomi.mipush.MESSAGE_ARRIVED".equals(intent.getAction())) {
            onNotificationMessageArrived(context, message);
        } else if (message != null && message.isNotified()) {
            onNotificationMessageClicked(context, message);
        } else if (message != null) {
            onReceivePassThroughMessage(context, message);
        }
    }

    public void onReceiveMessage(Context context, MiPushMessage message) {
    }

    public void onReceivePassThroughMessage(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onRequirePermissions(Context context, String[] permissions) {
    }
}
