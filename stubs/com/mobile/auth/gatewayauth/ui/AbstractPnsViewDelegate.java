// Stand-in for the Aliyun number-auth SDK's com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate:
// told when the app's custom layout on the login page has been made.
package com.mobile.auth.gatewayauth.ui;

import android.view.View;

public abstract class AbstractPnsViewDelegate {
    public abstract void onViewCreated(View view);
}
