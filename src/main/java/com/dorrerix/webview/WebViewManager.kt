package com.dorrerix.webview

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.OnLifecycleEvent
import debuglog.DebugLog

class WebViewManager {

    private lateinit var mWebView: WVJBWebView

    /**
     * WebView的Lifecycle监听
     */
    inner class MyObserver : LifecycleObserver {

        @OnLifecycleEvent(Lifecycle.Event.ON_CREATE)
        fun onCreate() {
            DebugLog.log("onCreate")
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            DebugLog.log("onDestroy")
            // `mWebView` is lateinit and may be unassigned at ON_DESTROY; it is destroyed only if
            // assigned.
            if (::mWebView.isInitialized) mWebView.destroy()
        }
    }

}
