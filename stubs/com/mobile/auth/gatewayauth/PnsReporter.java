// Stand-in for the Aliyun number-auth SDK's com.mobile.auth.gatewayauth.PnsReporter (the SDK's own
// logging switch; this stand-in logs nothing).
package com.mobile.auth.gatewayauth;

public class PnsReporter {
    public void setLoggerEnable(boolean enable) {
    }
}
