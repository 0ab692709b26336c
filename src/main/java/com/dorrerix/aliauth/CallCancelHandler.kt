/*
 * Cancels the wrapped OkHttp call when the coroutine is cancelled, unless it is already cancelled.
 */
package com.dorrerix.aliauth

import okhttp3.Call

class CallCancelHandler(private val call: Call) {
    fun onCancel(e: Throwable?) {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
