// Stand-in for the Xiaomi MiPush SDK's PushMessageReceiver (com.xiaomi.mipush.sdk): the app's
// subclass, named in the manifest, gets the SDK's results by broadcast. Here only a command result
// arrives (from the MiPushClient stand-in); register results go to onReceiveRegisterResult.
package com.xiaomi.mipush.sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public abstract class PushMessageReceiver extends BroadcastReceiver {
    public static final String ACTION_RECEIVE_MESSAGE = "com.xiaomi.mipush.RECEIVE_MESSAGE";

    @Override
    public void onReceive(Context context, Intent intent) {
        String command = intent.getStringExtra("command");
        if (command == null) return;
        MiPushCommandMessage message = new MiPushCommandMessage(command, intent.getLongExtra("resultCode", 0L),
                intent.getStringExtra("reason"), intent.getStringArrayListExtra("commandArguments"));
        if ("register".equals(command)) {
            onReceiveRegisterResult(context, message);
        } else {
            onCommandResult(context, message);
        }
    }

    public void onNotificationMessageArrived(Context context, MiPushMessage message) {
    }

    public void onNotificationMessageClicked(Context context, MiPushMessage message) {
    }

    public void onReceiveRegisterResult(Context context, MiPushCommandMessage message) {
    }

    public void onCommandResult(Context context, MiPushCommandMessage message) {
    }
}
