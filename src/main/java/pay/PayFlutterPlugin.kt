package pay

import app.utils.MetaDataReader
import base.plugin.ActivityHolder
import com.dorrerix.wechat.WXManager
import flutter.wechat.WechatPigeonImpl
import pigeon.WechatPigeon
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding

/**
 * Handlers added through register receive this plugin's activity attach and detach callbacks; a
 * configuration change reaches them as a detach and an attach.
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
        WechatPigeon.setUp(binding.binaryMessenger, null)
        handlers.clear()
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        // WeChat is registered once a process, with the app id from the manifest.
        val context = flutterPluginBinding.applicationContext
        if (!WXManager.registered) {
            WXManager.regToWx(context, MetaDataReader.getMetaData(context, "WX_APP_ID") ?: "",
                context.applicationInfo.loadLabel(context.packageManager).toString())
        }
        // register keeps the WechatPigeonImpl in handlers, so it also gets the activity callbacks.
        WechatPigeon.setUp(flutterPluginBinding.binaryMessenger, register(::WechatPigeonImpl))
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        handlers.forEach {
            it.onAttachedToActivity(binding)
        }
    }

    override fun onDetachedFromActivityForConfigChanges() {
        onDetachedFromActivity()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivity() {
        handlers.forEach {
            it.onDetachedFromActivity()
        }
    }

}
