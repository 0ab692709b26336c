// Stand-in for Huawei HMS's HuaweiApiAvailability (com.huawei.hms.api): HMS is there on a device
// made by Huawei.
package com.huawei.hms.api;

import android.content.Context;
import android.os.Build;

public class HuaweiApiAvailability {
    private static final HuaweiApiAvailability INSTANCE = new HuaweiApiAvailability();

    public static HuaweiApiAvailability getInstance() {
        return INSTANCE;
    }

    public int isHuaweiMobileServicesAvailable(Context context) {
        return "HUAWEI".equalsIgnoreCase(Build.MANUFACTURER) ? ConnectionResult.SUCCESS : ConnectionResult.SERVICE_MISSING;
    }
}
