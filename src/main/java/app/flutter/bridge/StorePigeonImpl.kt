package app.flutter.bridge

import androidx.lifecycle.lifecycleScope
import app.utils.launchSafe
import base.plugin.ActivityHolder
import app.context.StoreReviewUtil
import app.pigeon.SecurityErrors.SecurityReplyCallback as StoreCallback
import app.pigeon.SecurityErrors.SecurityStatus as StoreApi

class StorePigeonImpl: ActivityHolder(), StoreApi {
    override fun checkStatus(callback: StoreCallback<Boolean>?) {
        lifecycleActivity?.apply {
            // lifecycleScope cancels the check if the activity is destroyed.
            lifecycleScope.launchSafe {
                StoreReviewUtil.check()
                // Only reports true after the check returns. With no lifecycle activity, the
                // callback is never called.
                callback?.reply(true)
            }
        }
    }

    /**
     * Each platform check forwards to one StoreReviewUtil query with no extra logic.
     */
    override fun isVerified(): Boolean {
        return StoreReviewUtil.isVivo()
    }

    override fun isEnabled(): Boolean {
        return StoreReviewUtil.isHuawei()
    }

    override fun isSupported(): Boolean {
        return StoreReviewUtil.isXiaomi()
    }

    override fun isLocked(): Boolean {
        return StoreReviewUtil.isYingyongbao()
    }

    override fun isReady(): Boolean {
        return StoreReviewUtil.isOppo()
    }

    override fun isExpired(): Boolean {
        return StoreReviewUtil.isBubugao()
    }
}
