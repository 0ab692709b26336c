// Stand-in for the Xiaomi MiPush SDK's Logger (com.xiaomi.mipush.sdk): keeps the app's log sink,
// which the MiPushClient stand-in writes to.
package com.xiaomi.mipush.sdk;

import android.content.Context;

import com.xiaomi.channel.commonutils.logger.LoggerInterface;

public class Logger {
    static LoggerInterface logger;

    public static void setLogger(Context context, LoggerInterface logger) {
        Logger.logger = logger;
    }
}
