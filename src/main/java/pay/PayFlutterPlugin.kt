package pay

import api.PayApi
import base.plugin.ActivityHolder
import handler.PayHandler
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

/**
 * Handlers added through register receive this plugin's activity attach and detach callbacks.
 * Configuration-change callbacks are not forwarded to them.
 */
class PayFlutterPlugin: FlutterPlugin, ActivityAware {

    private val handlers = mutableListOf<ActivityHolder>()

    fun <T: ActivityHolder> register(create: () -> T): T {
        val handler = create()
        handlers.add(handler)
        return handler
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        // Passing null unbinds the channel handler from this messenger before the handler list is
        // dropped.
        PayApi.setUp(binding.binaryMessenger, null)
        handlers.clear()
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // register keeps the PayHandler in handlers, so it also gets the activity callbacks.
        PayApi.setUp(flutterPluginBinding.binaryMessenger, register(::PayHandler))
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        handlers.forEach {
            it.onAttachedToActivity(binding)
        }
    }

    override fun onDetachedFromActivityForConfigChanges() {}

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {}

    override fun onDetachedFromActivity() {
        handlers.forEach {
            it.onDetachedFromActivity()
        }
    }

}
