/*
 * Registers a JalvoNixHost as the JalvoNixApi handler when the plugin attaches to the engine, and
 * forwards activity attach and detach events to it. A reattach after a config change reuses the
 * first attach path. On engine detach the handler is unregistered without calling release.
 */
package jalvonix

import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

import pigeon.JalvoNixApi

class JalvoNixPlugin : FlutterPlugin, ActivityAware {
    private var handler: JalvoNixHost? = null

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        val binaryMessenger = flutterPluginBinding.binaryMessenger
        val textureRegistry = flutterPluginBinding.textureRegistry
        handler = JalvoNixHost(binaryMessenger, textureRegistry)
        JalvoNixApi.setUp(flutterPluginBinding.binaryMessenger, handler)
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        handler?.attachActivity(binding)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        // Until the activity is reattached, host calls that need it throw.
        handler?.detachActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivity() {
        handler?.detachActivity()
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        JalvoNixApi.setUp(binding.binaryMessenger, null)
    }

}
