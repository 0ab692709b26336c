/*
 * Answers store queries by delegating to StoreReviewUtil. The six is…Check methods return their
 * answer synchronously. checkAndroid instead runs StoreReviewUtil.check in the current lifecycle
 * owner's scope and then replies true.
 */
package app.flutter.pigeon

import androidx.lifecycle.lifecycleScope
import app.context.StoreReviewUtil
import app.pigeon.StoreMessages
import kotlinx.coroutines.launch
import base.plugin.ActivityHolder as BasePigeonImpl

class StorePigeonImpl : BasePigeonImpl(), StoreMessages.StoreApi {

    override fun isBubugaoCheck(): Boolean {
        return StoreReviewUtil.isBubugao()
    }

    override fun isHuaweiCheck(): Boolean {
        return StoreReviewUtil.isHuawei()
    }

    override fun isOppoCheck(): Boolean {
        return StoreReviewUtil.isOppo()
    }

    override fun isVivoCheck(): Boolean {
        return StoreReviewUtil.isVivo()
    }

    override fun isXiaomiCheck(): Boolean {
        return StoreReviewUtil.isXiaomi()
    }

    override fun isYingyongbaoCheck(): Boolean {
        return StoreReviewUtil.isYingyongbao()
    }

    override fun checkAndroid(callback: StoreMessages.ReplyCallback<Boolean>?) {
        // With no current owner, nothing is launched and the callback is never called. The
        // coroutine is also cancelled when the owner's lifecycle is destroyed.
        currentOwner()?.lifecycleScope?.launch {
            StoreReviewUtil.check()
            callback?.reply(true)
        }
    }

}
