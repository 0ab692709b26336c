package app.flutter.pigeon

import androidx.lifecycle.lifecycleScope
import app.context.StoreReviewUtil
import app.pigeon.SecurityErrors as StorePigeon
import kotlinx.coroutines.launch
import base.plugin.ActivityHolder as BasePigeonImpl

class StorePigeonImpl : BasePigeonImpl(), StorePigeon.SecurityStatus {

    /**
     * Each status getter returns a StoreReviewUtil check directly, with nothing cached here.
     */
    override fun isExpired(): Boolean {
        return StoreReviewUtil.isBubugao()
    }

    override fun isEnabled(): Boolean {
        return StoreReviewUtil.isHuawei()
    }

    override fun isReady(): Boolean {
        return StoreReviewUtil.isOppo()
    }

    override fun isVerified(): Boolean {
        return StoreReviewUtil.isVivo()
    }

    override fun isSupported(): Boolean {
        return StoreReviewUtil.isXiaomi()
    }

    override fun isLocked(): Boolean {
        return StoreReviewUtil.isYingyongbao()
    }

    override fun checkStatus(callback: StorePigeon.SecurityReplyCallback<Boolean>?) {
        // Without a current owner nothing is launched and callback never fires. Otherwise true is
        // sent only after check() returns.
        currentOwner()?.lifecycleScope?.launch {
            StoreReviewUtil.check()
            callback?.reply(true)
        }
    }

}
