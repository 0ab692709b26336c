/*
 * Exposes app-store checks to Flutter. checkAndroid runs StoreReviewUtil.check in the activity's
 * lifecycle scope, and the is...Check methods answer synchronously from StoreReviewUtil.
 */
package app.flutter.bridge

import androidx.lifecycle.lifecycleScope
import app.utils.launchSafe
import base.plugin.ActivityHolder
import app.context.StoreReviewUtil
import app.pigeon.StoreMessages.ReplyCallback
import app.pigeon.StoreMessages.StoreApi

class StorePigeonImpl: ActivityHolder(), StoreApi {
    override fun checkAndroid(callback: ReplyCallback<Boolean>?) {
        // Without a lifecycle activity nothing is launched and the callback is never called.
        lifecycleActivity?.apply {
            lifecycleScope.launchSafe {
                StoreReviewUtil.check()
                // The reply is always true and is sent only after check returns; the coroutine is
                // cancelled if the activity's lifecycle is destroyed first.
                callback?.reply(true)
            }
        }
    }

    /**
     * Each platform check forwards to one StoreReviewUtil query with no extra logic.
     */
    override fun isVivoCheck(): Boolean {
        return StoreReviewUtil.isVivo()
    }

    override fun isHuaweiCheck(): Boolean {
        return StoreReviewUtil.isHuawei()
    }

    override fun isXiaomiCheck(): Boolean {
        return StoreReviewUtil.isXiaomi()
    }

    override fun isYingyongbaoCheck(): Boolean {
        return StoreReviewUtil.isYingyongbao()
    }

    override fun isOppoCheck(): Boolean {
        return StoreReviewUtil.isOppo()
    }

    override fun isBubugaoCheck(): Boolean {
        return StoreReviewUtil.isBubugao()
    }
}
