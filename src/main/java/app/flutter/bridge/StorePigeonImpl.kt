package app.flutter.bridge

import androidx.lifecycle.lifecycleScope
import app.utils.launchSafe
import base.plugin.ActivityHolder
import pigeon.StorePigeon.StoreApi
import pigeon.StorePigeon.StoreCallback
import store.StoreChecker

class StorePigeonImpl: ActivityHolder(), StoreApi {
    override fun checkAndroid(callback: StoreCallback<Boolean>?) {
        lifecycleActivity?.apply {
            // lifecycleScope cancels the check if the activity is destroyed.
            lifecycleScope.launchSafe {
                StoreChecker.instance.checkAndroid()
                // Only reports true after the check returns. With no lifecycle activity, the
                // callback is never called.
                callback?.onSuccess(true)
            }
        }
    }

    /**
     * Each platform check forwards to one StoreChecker query with no extra logic.
     */
    override fun isVivoCheck(): Boolean {
        return StoreChecker.instance.isSecureStore()
    }

    override fun isHuaweiCheck(): Boolean {
        return StoreChecker.instance.isUpdateRequired()
    }

    override fun isXiaomiCheck(): Boolean {
        return StoreChecker.instance.isStoreInstalled()
    }

    override fun isYingyongbaoCheck(): Boolean {
        return StoreChecker.instance.isStoreRecommended()
    }

    override fun isOppoCheck(): Boolean {
        return StoreChecker.instance.isLatestVersion()
    }

    override fun isBubugaoCheck(): Boolean {
        return StoreChecker.instance.isSupportedPlatform()
    }
}
