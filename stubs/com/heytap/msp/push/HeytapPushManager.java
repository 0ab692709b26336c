// Stand-in for the Heytap (OPPO) push SDK's HeytapPushManager (com.heytap.msp.push), the client of
// the OPPO push service (not here). Push is supported on a device made by OPPO; a register answers
// code 0 with a regId made here, without a network call.
package com.heytap.msp.push;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import com.heytap.msp.push.callback.ICallBackResultService;

import java.util.UUID;

public class HeytapPushManager {
    private static final String REGISTER_ID = "oppo-" + UUID.randomUUID();

    public static boolean isSupportPush(Context context) {
        return "OPPO".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static void init(Context context, boolean debug) {
    }

    public static void register(Context context, String appKey, String appSecret, ICallBackResultService callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onRegister(0, REGISTER_ID));
    }
}
