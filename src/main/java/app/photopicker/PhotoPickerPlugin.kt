package app.photopicker

import android.content.Intent
import kd.a_2
import pigeon.PhotoPickerPigeonSetup

class PhotoPickerPlugin : a_2, ld.a_2 {
    /**
     * One instance serves both the activity and engine attach paths, created on first use.
     */
    private val implLazy = lazy {
        PhotoPickerPigeonImpl()
    }

    override fun B1(binding: ld.c_2) {
        binding.a(::handleActivityResult)
        getPhotoPickerImpl().B1(binding)
    }

    override fun N0() {
        getPhotoPickerImpl().N0()
    }

    override fun j1(binding: ld.c_2) {

    }

    override fun l0() {
    }

    override fun l(flutterPluginBinding: a_2.b_2) {
        PhotoPickerPigeonSetup.setUp(flutterPluginBinding.b(), getPhotoPickerImpl())
    }

    override fun f(binding: a_2.b_2) {
        PhotoPickerPigeonSetup.setUp(binding.b(), null)
    }

    /**
     * Forwards every result and always returns false; the impl matches the request code itself.
     */
    private fun handleActivityResult(requestCode: Int, resultCode: Int, data: Intent?): Boolean {
        getPhotoPickerImpl().onActivityResult(requestCode, resultCode, data)
        return false
    }

    private fun getPhotoPickerImpl(): PhotoPickerPigeonImpl {
        return implLazy.value
    }
}
