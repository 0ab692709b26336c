// Stand-in for the Umeng push SDK's UMessage (com.umeng.message.entity): a push message, its raw
// JSON and the string values of its "extra" object.
package com.umeng.message.entity;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class UMessage {
    public final JSONObject raw;
    public final Map<String, String> extra = new HashMap<>();

    public UMessage(JSONObject raw) {
        this.raw = raw;
        JSONObject values = raw.optJSONObject("extra");
        if (values != null) {
            for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                String key = keys.next();
                extra.put(key, values.optString(key));
            }
        }
    }
}
