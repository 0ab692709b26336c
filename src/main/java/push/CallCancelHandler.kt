/*
 * Cancels the wrapped OkHttp call on coroutine cancellation, unless it is already cancelled.
 */
package push

import okhttp3.Call

class CallCancelHandler(private val call: Call) : (Throwable?) -> Unit {
    override fun invoke(cause: Throwable?) {
        if (!call.isCanceled()) {
            call.cancel()
        }
    }
}
