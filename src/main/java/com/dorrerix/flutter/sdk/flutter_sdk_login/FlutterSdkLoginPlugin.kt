package com.dorrerix.flutter.sdk.flutter_sdk_login

import app.login.OneKeyLoginPigeonImpl
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import pigeon.onekeylogin.OneKeyLoginPigeon

/**
 * The flutter_sdk_login plugin: serves the one-key login API (OneKeyLoginPigeonImpl) on the engine's
 * messenger, which it also answers Dart on, and hands it the activity.
 */
class FlutterSdkLoginPlugin : FlutterPlugin, ActivityAware {
    private val impl = OneKeyLoginPigeonImpl()

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        impl.messenger = flutterPluginBinding.binaryMessenger
        OneKeyLoginPigeon.HostApi.setUp(flutterPluginBinding.binaryMessenger, impl)
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        OneKeyLoginPigeon.HostApi.setUp(binding.binaryMessenger, null)
        impl.messenger = null
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) = impl.onAttachedToActivity(binding)

    override fun onDetachedFromActivityForConfigChanges() = impl.onDetachedFromActivityForConfigChanges()

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) =
        impl.onReattachedToActivityForConfigChanges(binding)

    override fun onDetachedFromActivity() = impl.onDetachedFromActivity()
}
