package testing

import android.app.Activity
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.PluginRegistry

/**
 * A configuration change as the engine makes it: the plugin is detached, then reattached with the
 * new activity's binding, which keeps the result listeners it is given; they are returned.
 */
fun recreate(plugin: ActivityAware, activity: Activity): List<PluginRegistry.ActivityResultListener> {
    val listeners = mutableListOf<PluginRegistry.ActivityResultListener>()
    plugin.onDetachedFromActivityForConfigChanges()
    plugin.onReattachedToActivityForConfigChanges(object : ActivityPluginBinding {
        override fun getActivity(): Activity = activity
        override fun addActivityResultListener(listener: PluginRegistry.ActivityResultListener) { listeners += listener }
    })
    return listeners
}
