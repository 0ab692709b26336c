/*
 * Launches coroutines with a default exception handler that logs the error and then hands it to a
 * caller callback. With no callback, the handler silently drops API and socket-timeout errors and
 * rethrows everything else.
 */
package app.utils

import log.DebugLog
import app.net.ApiException
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import java.net.SocketTimeoutException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * 统一的异常处理逻辑
 */
private fun handleError(error: Throwable, l: ((Throwable) -> Unit)?) {
    DebugLog.logException(error)
    // 是否传递异常回调，如果为否，将异常告知全局异常处理器
    val isCallback = l?.also {
        it.invoke(error)
    } != null
    if (!isCallback) {
        // Without a callback, ApiException and SocketTimeoutException are only logged; any other
        // error is rethrown from the handler.
        if (error is ApiException || error is SocketTimeoutException) {
            return
        }
        throw error
    }
}

/**
 * 增强过的协程异常处理逻辑
 */
fun CoroutineScope.launchSafe(
    context: CoroutineContext = EmptyCoroutineContext,
    onError: ((Throwable) -> Unit)? = null,
    block: suspend CoroutineScope.() -> Unit,
): Job {
    val handler = CoroutineExceptionHandler { _, t -> handleError(t, onError) }
    // A handler already present in the given context wins, and in that case onError is never
    // called.
    val ctx = if (context[CoroutineExceptionHandler] == null) {
        context + handler
    } else {
        context
    }

    return launch(ctx) { block() }
}
