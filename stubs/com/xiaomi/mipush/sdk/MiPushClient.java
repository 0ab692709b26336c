// Stand-in for the Xiaomi MiPush SDK's MiPushClient (com.xiaomi.mipush.sdk), which registers with
// the MIUI push service (not here). MIUI push is used on a device made by Xiaomi. A register makes
// its regId here, without a network call, and sends the result to the app's PushMessageReceiver
// by a broadcast, as the SDK does.
package com.xiaomi.mipush.sdk;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.UUID;

public class MiPushClient {
    private static final String REG_ID = "mi-" + UUID.randomUUID();

    public static boolean shouldUseMIUIPush(Context context) {
        return "Xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void registerPush(Context context, String appId, String appKey) {
        Context app = context.getApplicationContext();
        ArrayList<String> arguments = new ArrayList<>();
        arguments.add(REG_ID);
        Intent intent = new Intent(PushMessageReceiver.ACTION_RECEIVE_MESSAGE)
                .setPackage(app.getPackageName())
                .putExtra("command", "register")
                .putExtra("resultCode", 0L)
                .putStringArrayListExtra("commandArguments", arguments);
        new Handler(Looper.getMainLooper()).post(() -> {
            if (Logger.logger != null) Logger.logger.log("register " + appId + " ok");
            app.sendBroadcast(intent);
        });
    }
}
