// Stand-in for the Umeng analytics SDK's MobclickAgent (com.umeng.analytics), which sends events
// to Umeng (not here): each event is written to logcat under the tag "MobclickAgent".
package com.umeng.analytics;

import android.content.Context;
import android.util.Log;

import java.util.Map;

public class MobclickAgent {
    public enum PageMode { AUTO }

    public static void onEvent(Context context, String eventId) {
        Log.i("MobclickAgent", "onEvent " + eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        Log.i("MobclickAgent", "onEvent " + eventId + " " + map);
    }

    public static void setPageCollectionMode(PageMode mode) {
    }
}
