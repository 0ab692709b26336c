// Stand-in for Huawei HMS Push's HmsInstanceId (com.huawei.hms.aaid), the client of HMS (not
// here): getToken answers a token made here, without a network call.
package com.huawei.hms.aaid;

import android.content.Context;

import java.util.UUID;

public class HmsInstanceId {
    private static final HmsInstanceId INSTANCE = new HmsInstanceId();
    private final String token = "hms-" + UUID.randomUUID();

    public static HmsInstanceId getInstance(Context context) {
        return INSTANCE;
    }

    public String getToken(String appId, String scope) {
        return token;
    }
}
