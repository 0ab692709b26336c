// Stand-in for the Umeng push SDK's PushAgent (com.umeng.message), the client of Umeng push (not
// here): a register answers a device token made here, without a network call, and the handlers
// the app sets are kept for messages and notification clicks. A tap on one of its notifications
// comes back to the SDK as a broadcast (action NOTIFICATION_CLICK, the message's JSON in "body"),
// which goes to the app's click handler.
package com.umeng.message;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Handler;
import android.os.Looper;

import com.umeng.message.entity.UMessage;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.UUID;

public class PushAgent {
    private static final PushAgent INSTANCE = new PushAgent();
    private final String deviceToken = "umeng-" + UUID.randomUUID();
    private UmengMessageHandler messageHandler;
    private UmengNotificationClickHandler notificationClickHandler;
    private Context context;

    /** The SDK's receiver of notification taps, one per application. */
    private final BroadcastReceiver clicks = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            try {
                UMessage message = new UMessage(new JSONObject(intent.getStringExtra("body")));
                if (notificationClickHandler != null) notificationClickHandler.dealWithCustomAction(context, message);
            } catch (JSONException e) {
                android.util.Log.e("PushAgent", "bad message", e);
            }
        }
    };

    public static PushAgent getInstance(Context context) {
        Context app = context.getApplicationContext();
        if (INSTANCE.context != app) {
            INSTANCE.context = app;
            app.registerReceiver(INSTANCE.clicks, new IntentFilter("com.umeng.message.NOTIFICATION_CLICK"), Context.RECEIVER_NOT_EXPORTED);
        }
        return INSTANCE;
    }

    public void register(IUmengRegisterCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> callback.onSuccess(deviceToken));
    }

    public UmengMessageHandler getMessageHandler() {
        return messageHandler;
    }

    public void setMessageHandler(UmengMessageHandler messageHandler) {
        this.messageHandler = messageHandler;
    }

    public UmengNotificationClickHandler getNotificationClickHandler() {
        return notificationClickHandler;
    }

    public void setNotificationClickHandler(UmengNotificationClickHandler notificationClickHandler) {
        this.notificationClickHandler = notificationClickHandler;
    }
}
