package com.dorrerix.sdk.common.captha.web

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.webkit.JavascriptInterface
import android.webkit.WebView
import captcha.CaptchaUtil

/**
 * The captcha the user solves in a web page (captcha type 4): the page at extra_web_view_url calls
 * captcha.verifySuccess(ticket) when it is solved, and the ticket goes to the captcha's listener.
 */
class SecurityWebViewActivity : Activity() {
    @SuppressLint("SetJavaScriptEnabled")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val webView = WebView(this)
        setContentView(webView)
        webView.settings.javaScriptEnabled = true
        webView.addJavascriptInterface(this, "captcha")
        webView.loadUrl(intent.getStringExtra("extra_web_view_url") ?: "")
    }

    @JavascriptInterface
    fun verifySuccess(ticket: String) {
        runOnUiThread {
            CaptchaUtil.resultListener(ticket)
            finish()
        }
    }
}
