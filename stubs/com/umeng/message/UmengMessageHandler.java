// Stand-in for the Umeng push SDK's UmengMessageHandler (com.umeng.message): the SDK hands each
// message to it; showing a notification is the SDK's part and does nothing here.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengMessageHandler {
    public void dealWithNotificationMessage(Context context, UMessage msg) {
    }

    public void handleMessage(Context context, UMessage msg) {
    }
}
