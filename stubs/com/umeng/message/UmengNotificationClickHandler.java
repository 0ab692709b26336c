// Stand-in for the Umeng push SDK's UmengNotificationClickHandler (com.umeng.message): the SDK
// hands a click on a notification whose action is custom to dealWithCustomAction.
package com.umeng.message;

import android.content.Context;

import com.umeng.message.entity.UMessage;

public class UmengNotificationClickHandler {
    public void dealWithCustomAction(Context context, UMessage msg) {
    }
}
