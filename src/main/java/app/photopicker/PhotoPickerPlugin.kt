/*
 * Connects the Flutter engine and activity lifecycle to one lazily created PhotoPickerPigeonImpl.
 * Engine attach registers the impl as the Pigeon handler, activity events are forwarded to it, and
 * activity results are passed to its onActivityResult.
 */
package app.photopicker

import android.content.Intent
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import pigeon.PhotoPickerPigeonSetup

class PhotoPickerPlugin : FlutterPlugin, ActivityAware {
    /**
     * Engine callbacks and activity callbacks share this one impl instance.
     */
    private val implLazy = lazy {
        PhotoPickerPigeonImpl()
    }

    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        binding.addActivityResultListener(::handleActivityResult)
        getPhotoPickerImpl().onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivityForConfigChanges() {
        getPhotoPickerImpl().onDetachedFromActivityForConfigChanges()
    }

    override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
        // Re-registers the result listener on the new binding.
        onAttachedToActivity(binding)
    }

    override fun onDetachedFromActivity() {
        getPhotoPickerImpl().onDetachedFromActivity()
    }

    override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
        PhotoPickerPigeonSetup.setUp(flutterPluginBinding.binaryMessenger, getPhotoPickerImpl())
    }

    override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
        PhotoPickerPigeonSetup.setUp(binding.binaryMessenger, null)
    }

    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        getPhotoPickerImpl().onActivityResult(requestCode, resultCode, data)
        // False leaves the result unconsumed, so other listeners still receive it.
        return false
    }

    private fun getPhotoPickerImpl(): PhotoPickerPigeonImpl {
        return implLazy.value
    }
}
