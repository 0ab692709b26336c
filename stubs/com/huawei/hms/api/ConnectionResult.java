// Stand-in for Huawei HMS's ConnectionResult (com.huawei.hms.api): availability codes.
package com.huawei.hms.api;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
}
