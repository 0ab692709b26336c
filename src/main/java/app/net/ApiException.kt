package app.net

/**
 * Base of the request failures (network, server, parse). launchSafe drops these silently when the
 * caller gives no error callback.
 */
open class ApiException(message: String?) : Exception(message)
