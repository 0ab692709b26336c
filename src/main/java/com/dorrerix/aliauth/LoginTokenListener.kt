/*
 * Initial SDK listener set by OneKeyLogin.init: a success with code 600024 calls startAuth, other
 * success codes are ignored, and failures go raw to onLoginFailed.
 */
package com.dorrerix.aliauth

import com.mobile.auth.gatewayauth.TokenResultListener
import com.mobile.auth.gatewayauth.model.TokenRet

class LoginTokenListener(private val login : OneKeyLogin) : TokenResultListener {
    override fun onTokenSuccess(s: String) {
        val tokenRet = TokenRet.fromJson(s)
        val code = tokenRet.code
        if ("600024" == code) {
            login.startAuth()
        }
    }

    override fun onTokenFailed(s: String) {
        login.onLoginFailed(s)
    }

}
