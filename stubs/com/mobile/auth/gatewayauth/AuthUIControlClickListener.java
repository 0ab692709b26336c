// Stand-in for the Aliyun number-auth SDK's com.mobile.auth.gatewayauth.AuthUIControlClickListener:
// clicks on the SDK's login page, by code (700xxx).
package com.mobile.auth.gatewayauth;

import android.content.Context;

public interface AuthUIControlClickListener {
    void onClick(String code, Context context, String jsonString);
}
