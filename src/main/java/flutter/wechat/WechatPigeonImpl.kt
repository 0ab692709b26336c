/*
 * Bridges Flutter's WeChat calls on Android to sharing and payment. Share calls turn optional
 * image bytes into a Bitmap, using a bundled placeholder when none are given, and hand it to
 * ShareUtils. Payment calls either open a mini program at an order path or run WXPay inside the
 * activity's lifecycleScope. Payment methods that take a callback store it in one shared field,
 * and a later EventBus event replies once and clears it. Attaching to the activity comes first
 * because it adds the QR observer and the EventBus subscription that carry results back, and
 * detaching unregisters from EventBus.
 */
package flutter.wechat

import android.graphics.BitmapFactory
import androidx.lifecycle.lifecycleScope
import images.DefaultImages
import com.dorrerix.wechat.WXManager
import com.dorrerix.wechat.WXPay
import app.utils.showToast
import pigeon.WechatPigeon
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import base.plugin.ActivityHolder
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import share.ShareUtils
import payment.PayResultEvent
import events.StopPayEvent
import kotlinx.coroutines.launch

class WechatPigeonImpl : ActivityHolder(), WechatPigeon.Api {
    // The attached activity as a LifecycleOwner.
    private val lifecycleOwner get() = lifecycleActivity
    /**
     * Built on first use. The observer below is an inner object of this same WXPay instance.
     */
    private val pay by lazy { WXPay() }
    /**
     * Shared by every QR payment path and by stopPayPolling, so stopping polling acts on whichever
     * QR flow this instance is running.
     */
    private val observer by lazy { pay.QrCorePayLifecycleObserver() }

    // 保存回调
    var callback: WechatPigeon.Callback<Boolean>? = null
    /**
     * Mini-program id that payOrderByMini, payMini and payMiniWithUrl pass to launchMiniProgram
     * when opening the order page.
     */
    private val miniProgramId: String = "YOUR_MINI_PROGRAM_GH_ID"

    /**
     * Pairs with onDetachedFromActivity, which unregisters from EventBus. Payment results reach
     * onEvent only while this registration holds.
     */
    override fun onAttachedToActivity(binding: ActivityPluginBinding) {
        // When lifecycleOwner is null the observer is not added, but EventBus registration below
        // still happens.
        super.onAttachedToActivity(binding)
        //处理生命周期
        lifecycleOwner?.lifecycle?.addObserver(observer)
        //注册eventBus
        EventBus.getDefault().register(this)
    }

    override fun shareMiniProgram(
        url: String,
        miniId: String,
        path: String,
        bs: ByteArray?,
        title: String,
    ) {
        // Returns silently when there is no activity, since the placeholder decode below needs
        // activity resources.
        if (activity == null) {
            return
        }
        // A missing WeChat app ends the call with a toast, and nothing is reported back to Dart.
        if (!WXManager.isWxInstalled()) {
            activity?.showToast("请先安装微信")
            return
        }
        // Null bytes fall back to the placeholder resource, and non-null bytes are decoded whole,
        // from 0 to bs.size. Bytes BitmapFactory cannot decode yield null, which is passed on
        // unchanged.
        val bitmap = if (bs == null) BitmapFactory.decodeResource(
            activity!!.resources,
            DefaultImages.placeholderRes()
        ) else BitmapFactory.decodeByteArray(bs, 0, bs.size)
        ShareUtils.shareMiniProgram(url, miniId, path, title, bitmap)
    }

    override fun onDetachedFromActivity() {
        super.onDetachedFromActivity()
        // After this, PayResultEvent and StopPayEvent no longer reach onEvent, so a stored
        // callback still waiting gets no reply.
        EventBus.getDefault().unregister(this)
    }

    override fun payOrderByMini(appId: String, orderId: String) {
        if (activity == null) {
            return
        }
        if (!WXManager.isWxInstalled()) {
            activity?.showToast("请先安装微信")
            return
        }
        // Runs in the lifecycle scope, so nothing launches if lifecycleOwner is null, and the
        // coroutine is cancelled with the lifecycle. orderId becomes the orderNo query value.
        lifecycleOwner?.lifecycleScope?.launch {
            WXManager.launchMiniProgram(miniProgramId, "paySystem/orderInfo/index?orderNo=$orderId")
        }
    }

    override fun shareWebPageToTimeline(
        url: String,
        title: String,
        content: String,
        bs: ByteArray?,
    ) {
        if (activity == null) {
            return
        }
        if (!WXManager.isWxInstalled()) {
            activity?.showToast("请先安装微信")
            return
        }
        val bitmap = if (bs == null) BitmapFactory.decodeResource(
            activity!!.resources,
            DefaultImages.placeholderRes()
        ) else BitmapFactory.decodeByteArray(bs, 0, bs.size)
        // The trailing true is the only difference from shareWebPage, which makes the same call
        // with false.
        ShareUtils.shareWebPage(url, title, content, bitmap, true)
    }

    override fun payGoods(
        goodsId: String,
        amount: Double,
        isLandScape: Boolean,
        cb: WechatPigeon.Callback<Boolean>?,
    ) {
        // Stored before the coroutine starts and replaced by any later payment call, so only the
        // latest caller receives the event reply.
        callback = cb
        lifecycleOwner?.lifecycleScope?.launch {
            // Picks the flow when the coroutine runs: a preorder plus QR payment when WeChat is
            // absent or the activity is destroyed, otherwise paySafe with goodsId directly.
            if (!WXManager.isWxInstalled() || activity!!.isDestroyed) {
                //如果没安装微信 或者activity销毁了 扫码支付
                val order = pay.createPreorder(goodsId)
                // The QR flow uses order.orderNo from the preorder rather than goodsId, and is
                // tied to observer so stopPayPolling can end it.
                pay.payWithQrCore(
                    activity!!,
                    lifecycleOwner!!,
                    observer,
                    order.orderNo,
                    amount,
                    isLandScape
                )
            } else pay.paySafe(activity!!, lifecycleOwner!!, observer, goodsId, amount, isLandScape)
        }
    }

    override fun payGoodsWithUrl(
        goodsId: String,
        amount: Double,
        isLandScape: Boolean,
        url: String,
        cb: WechatPigeon.Callback<Boolean>?,
    ) {
        callback = cb
        lifecycleOwner?.lifecycleScope?.launch {
            // Same choice as payGoods, with url forwarded to the preorder and to whichever payment
            // call runs.
            if (!WXManager.isWxInstalled() || activity!!.isDestroyed) {
                //如果没安装微信 或者activity销毁了 扫码支付
                val order = pay.createPreorder(goodsId, url = url)
                pay.payWithQrCore(
                    activity!!,
                    lifecycleOwner!!,
                    observer,
                    order.orderNo,
                    amount,
                    isLandScape,
                    url
                )
            } else pay.paySafe(activity!!, lifecycleOwner!!, observer, goodsId, amount, isLandScape, url)
        }
    }

    override fun payMini(appId: String, goodsId: String, amount: Double) {
        if (activity == null) {
            return
        }
        if (!WXManager.isWxInstalled()) {
            activity?.showToast("请先安装微信")
            return
        }
        lifecycleOwner?.lifecycleScope?.launch {
            // createPreorder finishes inside the coroutine before the mini program opens with the
            // returned orderNo. Amount goes to the preorder here, while payGoods gives it to the
            // payment call.
            val order = pay.createPreorder(goodsId, amount = amount)
            WXManager.launchMiniProgram(
                miniProgramId,
                "paySystem/orderInfo/index?orderNo=${order.orderNo}"
            )
        }
    }

    override fun payMiniWithUrl(appId: String, goodsId: String, amount: Double, url: String) {
        if (activity == null) {
            return
        }
        if (!WXManager.isWxInstalled()) {
            activity?.showToast("请先安装微信")
            return
        }
        lifecycleOwner?.lifecycleScope?.launch {
            // As in payMini, but url is also passed to createPreorder.
            val order = pay.createPreorder(goodsId, amount = amount, url = url)
            WXManager.launchMiniProgram(
                miniProgramId,
                "paySystem/orderInfo/index?orderNo=${order.orderNo}"
            )
        }
    }

    override fun shareImageToTimeline(image: ByteArray) {
        // No activity check here, because the bytes are decoded directly and no resources are
        // needed.
        if (!WXManager.isWxInstalled()) {
            activity?.showToast("请先安装微信")
            return
        }
        val image = BitmapFactory.decodeByteArray(
            image,
            0,
            image.size
        )
        // The false flag is all that separates this from shareImage, which otherwise runs the same
        // steps.
        ShareUtils.shareImage(image, false)
    }

    override fun payOrder(
        orderId: String,
        amount: Double,
        isLandScape: Boolean,
        cb: WechatPigeon.Callback<Boolean>?,
    ) {
        callback = cb
        lifecycleOwner?.lifecycleScope?.launch {
            // The order already exists, so the QR branch uses orderId directly, the WeChat branch
            // calls pay with it, and no preorder is made.
            if (!WXManager.isWxInstalled() || activity!!.isDestroyed) {
                //如果没安装微信 或者activity销毁了 扫码支付
                pay.payWithQrCore(activity!!, lifecycleOwner!!, observer, orderId, amount, isLandScape)
            } else pay.pay(orderId)
        }
    }

    override fun payOrderByQr(
        orderId: String,
        amount: Double,
        isLandScape: Boolean,
        url: String,
        cb: WechatPigeon.Callback<Boolean>?,
    ) {
        callback = cb
        // Skips the WeChat-installed check and always takes the QR flow, passing url by name.
        lifecycleOwner?.lifecycleScope?.launch {
            //直接扫码支付
            pay.payWithQrCore(
                activity!!,
                lifecycleOwner!!,
                observer,
                orderId,
                amount,
                isLandScape,
                url = url
            )
        }
    }

    override fun payOrderWithUrl(
        orderId: String,
        amount: Double,
        isLandScape: Boolean,
        url: String,
        cb: WechatPigeon.Callback<Boolean>?,
    ) {
        callback = cb
        lifecycleOwner?.lifecycleScope?.launch {
            // Same branching as payOrder, with url passed to both payWithQrCore and pay.
            if (!WXManager.isWxInstalled() || activity!!.isDestroyed) {
                //如果没安装微信 或者activity销毁了 扫码支付
                pay.payWithQrCore(
                    activity!!,
                    lifecycleOwner!!,
                    observer,
                    orderId,
                    amount,
                    isLandScape,
                    url = url
                )
            } else pay.pay(orderId, url)
        }
    }

    override fun shareWebPage(url: String, title: String, content: String, bs: ByteArray?) {
        if (activity == null) {
            return
        }
        if (!WXManager.isWxInstalled()) {
            activity?.showToast("请先安装微信")
            return
        }
        val bitmap = if (bs == null) BitmapFactory.decodeResource(
            activity!!.resources,
            DefaultImages.placeholderRes()
        ) else BitmapFactory.decodeByteArray(bs, 0, bs.size)
        ShareUtils.shareWebPage(url, title, content, bitmap, false)
    }

    override fun openMiniProgram(
        appId: String,
        ghId: String,
        path: String,
        callback: WechatPigeon.Callback<Void>?,
    ) {
        if (activity == null) {
            return
        }
        if (!WXManager.isWxInstalled()) {
            activity?.showToast("请先安装微信")
            return
        }
        // The reply is sent as soon as launchMiniProgram returns, and no result from the mini
        // program is read.
        WXManager.launchMiniProgram(ghId, path)
        callback?.reply(null)
    }

    override fun openCustomerService(corpId: String, url: String) {
        if (activity == null) {
            return
        }
        if (!WXManager.isWxInstalled()) {
            activity?.showToast("请先安装微信")
            return
        }
        // The dialog needs the activity itself, which the guard above has confirmed is non-null.
        WXManager.showCustomerServiceDialog(activity!!, corpId, url)
    }

    /**
     * Runs on the main thread and replies with isSuccess. Clearing the field afterwards stops a
     * second event from answering the same caller, and with no stored callback the event changes
     * nothing.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: PayResultEvent) {
        if (event.isSuccess()) {
            callback?.reply(true)
        } else callback?.reply(false)
        callback = null
    }

    override fun shareText(text: String) {
        if (activity == null) {
            return
        }
        if (!WXManager.isWxInstalled()) {
            activity?.showToast("请先安装微信")
            return
        }
        // Passing true here and false in shareTextToTimeline is the only difference between the
        // two.
        ShareUtils.shareText(text, true)
    }

    override fun shareTextToTimeline(text: String) {
        if (activity == null) {
            return
        }
        if (!WXManager.isWxInstalled()) {
            activity?.showToast("请先安装微信")
            return
        }
        ShareUtils.shareText(text, false)
    }

    override fun shareImage(image: ByteArray) {
        if (!WXManager.isWxInstalled()) {
            activity?.showToast("请先安装微信")
            return
        }
        val image = BitmapFactory.decodeByteArray(
            image,
            0,
            image.size
        )
        ShareUtils.shareImage(image, true)
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    fun onEvent(event: StopPayEvent) {
        // Ends QR polling and answers the waiting caller with false, the same reply a failed
        // PayResultEvent gives.
        observer.stopPolling()
        callback?.reply(false)
        callback = null
    }

    override fun stopPayPolling() {
        // Only stops polling. Unlike the StopPayEvent handler, it leaves the stored callback in
        // place, so a later PayResultEvent can still answer it.
        observer.stopPolling()
    }

    override fun isWxInstalled(cb: WechatPigeon.Callback<Boolean>?) {
        // Replies at once with the current check, and a null cb receives nothing.
        cb?.reply(WXManager.isWxInstalled())
    }
}
