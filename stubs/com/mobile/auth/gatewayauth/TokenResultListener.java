// Stand-in for the Aliyun number-auth SDK's com.mobile.auth.gatewayauth.TokenResultListener: the
// SDK's answers, each a TokenRet as JSON.
package com.mobile.auth.gatewayauth;

public interface TokenResultListener {
    void onTokenSuccess(String ret);

    void onTokenFailed(String ret);
}
