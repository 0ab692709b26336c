/*
 * Sends a named custom event to Umeng analytics and attaches parameters only when the map is
 * non-empty. An empty map uses the name-only call.
 */
package app.push2

import android.content.Context
import com.umeng.analytics.MobclickAgent

object Analytics {
    fun trackEvent(
        context: Context,
        name: String,
        parameters: Map<String, String> = emptyMap()
    ) {
        if (parameters.isEmpty()) {
            MobclickAgent.onEvent(context, name)
        } else {
            MobclickAgent.onEvent(context, name, parameters)
        }
    }
}
