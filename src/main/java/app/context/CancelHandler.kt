/*
 * Cancels the OkHttp call when its waiting coroutine is cancelled, unless already cancelled.
 */
package app.context

import okhttp3.Call

class CancelHandler(private val call: Call): (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!call.isCanceled()) call.cancel()
    }
}
