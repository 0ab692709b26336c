// Stand-in for the Vivo push SDK's PushClient (com.vivo.push), the client of the Vivo push service
// (not here). Push is supported on a device made by Vivo; turning it on succeeds at once and the
// regId is made here, without a network call.
package com.vivo.push;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;

import java.util.UUID;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();
    private final String regId = "vivo-" + UUID.randomUUID();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public void initialize() {
    }

    public void turnOnPush(IPushActionListener listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onStateChanged(0));
    }

    public String getRegId() {
        return regId;
    }
}
