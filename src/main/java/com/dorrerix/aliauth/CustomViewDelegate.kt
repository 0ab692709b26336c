/*
 * Hands the custom auth-page view to OneKeyLogin.onCustomViewCreated once the SDK creates it.
 */
package com.dorrerix.aliauth

import android.view.View
import com.mobile.auth.gatewayauth.ui.AbstractPnsViewDelegate

class CustomViewDelegate(private val login : OneKeyLogin) : AbstractPnsViewDelegate() {
    override fun onViewCreated(view: View) {
        login.onCustomViewCreated(view)
    }

}
