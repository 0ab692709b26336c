package app.http

import config.AppConfig
import log.DebugLog

/**
 * The back end's base URL, and the sink that request failures are reported to.
 */
object ApiConfig {
    fun baseUrl(): String = AppConfig.getBaseUrl()

    fun report(e: Exception) {
        DebugLog.tag("ApiConfig").error(e, "request failed: ${e.message}")
    }
}
