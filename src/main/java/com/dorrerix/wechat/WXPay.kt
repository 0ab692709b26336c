/*
 * Creates WeChat payment orders on a backend and completes them either through the installed
 * WeChat app or through a QR code screen. paySafe first makes a preorder to get an order number.
 * If WeChat is installed, pay creates a "wxpay" order and passes its signing fields to WXManager.
 * Otherwise payWithQrCore creates a "wxpay_native" order, starts the inner observer's polling and
 * opens QRCodePayActivity with the order's code URL. The observer keeps the order number, owner,
 * url and a Timer across its methods. On a successful status it posts PayResultEvent.success()
 * through EventBus and stops polling.
 */
package com.dorrerix.wechat

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.OnLifecycleEvent
import androidx.lifecycle.lifecycleScope
import com.dorrerix.wechat.entity.PayOrderEntity
import com.dorrerix.wechat.entity.QRCodePayEntity
import com.dorrerix.wechat.entity.WXPayEntity
import com.dorrerix.wechat.qrcore.QRCodePayActivity
import app.http.ApiConfig
import app.request.ApiRequest
import app.request.RequestParams
import app.request.await
import app.utils.launchSafe
import log.DebugLog
import org.greenrobot.eventbus.EventBus
import payment.PayResultEvent
import java.util.Timer
import java.util.TimerTask

class WXPay {
    /**
     * Default service root is ApiConfig's base URL plus "/goods". Each request method falls back
     * to it when its url argument is empty.
     */
    fun getBaseUrl(): String {
        val baseUrl = ApiConfig.baseUrl()
        return "$baseUrl/goods"
    }

    /**
     * The order's fields are passed to WXManager in the order its sendPayRequest takes them. The
     * payment result is not returned here.
     */
    suspend fun pay(orderNo: String, url: String = "") : Unit{
        WXManager.ensureInitialized()
        val payOrder = createPayOrder(orderNo, "wxpay", url)
        WXManager.sendPayRequest(
            payOrder.appId,
            payOrder.mchId,
            payOrder.prepayId,
            payOrder.nonceStr,
            payOrder.timestamp,
            payOrder.packageX,
            payOrder.sign
        )
    }

    suspend fun createPayOrder(orderNo: String, payChannel: String, url: String): WXPayEntity {
        WXManager.ensureInitialized()
        // With url "" and a base URL B, the request goes to B/goods/order. A non-empty url
        // replaces B/goods entirely, giving url/order.
        val baseUrl = if (url.isEmpty()) getBaseUrl() else url
        return ApiRequest(RequestParams(
            url = "${baseUrl}/order",
            body = mapOf("orderNo" to orderNo, "payChannel" to payChannel)
        )).await<WXPayEntity>()
    }

    /**
     * amount defaults to 1 and is sent as-is in the body next to goodsId.
     */
    suspend fun createPreorder(goodsId: String, amount: Number = 1, url: String = "") : PayOrderEntity {
        WXManager.ensureInitialized()
        val baseUrl = if (url.isEmpty()) getBaseUrl() else url
        return ApiRequest(RequestParams(
            url = "${baseUrl}/order/preorder",
            body = mapOf("goodsId" to goodsId, "amount" to amount),
        )).await<PayOrderEntity>()
    }

    suspend fun queryPayStatus(orderNo: String, url: String): QRCodePayEntity {
        WXManager.ensureInitialized()
        val baseUrl = if (url.isEmpty()) getBaseUrl() else url
        return ApiRequest(RequestParams(url = "${baseUrl}/order/$orderNo/status", method = "GET")).await<QRCodePayEntity>()
    }

    suspend fun paySafe(context: Context, lifecycleOwner: LifecycleOwner, qrCorePayLifecycleObserver: QrCorePayLifecycleObserver, goodsId: String, price: Double,
                        isLandScape: Boolean = false, url: String = "") {
        WXManager.ensureInitialized()
        // 根据 goodsId 或支付金额, 自动生成订单
        val orderNo = createPreorder(goodsId, 1, url).orderNo
        if (WXManager.isWxInstalled()) {
            pay(orderNo, url)
        } else {
            payWithQrCore(context, lifecycleOwner, qrCorePayLifecycleObserver, orderNo, price, isLandScape, url)
        }
    }

    suspend fun payWithQrCore(context: Context, lifecycleOwner: LifecycleOwner, qrCorePayLifecycleObserver: QrCorePayLifecycleObserver, orderNo: String, cost: Double, isLandScape: Boolean = false, url: String = "") {
        WXManager.ensureInitialized()
        val payOrder = createPayOrder(orderNo, "wxpay_native", url)
        // Polling starts before the QR screen opens, so the first status check comes 3 seconds
        // after this call, whatever the screen does.
        qrCorePayLifecycleObserver.startPolling(orderNo, lifecycleOwner, url)
        QRCodePayActivity.start(context, cost, payOrder.codeUrl, isLandScape)
    }


    /**
     * Inner, so its checks can call queryPayStatus on the enclosing WXPay.
     */
    inner class QrCorePayLifecycleObserver: LifecycleObserver {
        /**
         * A non-null timer means polling is active. startPolling, onStart and stopPolling all use
         * it as that flag.
         */
        private var timer: Timer? = null
        private var lifecycleOwner: LifecycleOwner? = null
        private var orderNo: String = ""
        private var url: String = ""
        @OnLifecycleEvent(Lifecycle.Event.ON_DESTROY)
        fun onDestroy() {
            DebugLog.log("QrCorePayLifecycleObserver onDestroy")
            stopPolling()
        }

        fun startPolling(orderNo: String, lifecycleOwner: LifecycleOwner, url: String) {
            this.orderNo = orderNo
            this.lifecycleOwner = lifecycleOwner
            this.url = url
            // If polling is already running, a second call only swaps orderNo, owner and url, and
            // the running timer queries the new order from then on.
            if (timer == null) {
                // 每 3 秒查询一次支付状态
                timer = Timer()
                timer?.schedule(object: TimerTask(){
                    override fun run() {
                        checkPayStatus()
                    }
                }, 3000, 3000)
            }
        }

        @OnLifecycleEvent(Lifecycle.Event.ON_START)
        fun onStart() {
            DebugLog.log("QrCorePayLifecycleObserver onStart")
            // When the owner returns to the foreground during polling, this checks at once instead
            // of waiting for the next tick.
            if (timer != null) {
                checkPayStatus()
            }
        }

        private fun checkPayStatus() {
            DebugLog.log("QrCorePayLifecycleObserver check $orderNo $lifecycleOwner")
            // The request runs in the owner's lifecycleScope, so it is cancelled with the owner.
            // With no owner set, nothing is queried. A failed query is logged and the next tick
            // asks again.
            lifecycleOwner?.lifecycleScope?.launchSafe(onError = {}) {
                val status = queryPayStatus(orderNo, url)
                DebugLog.log("QrCorePayLifecycleObserver checkQRPayStatus $status")
                // Only success stops polling. Any other status leaves the timer running.
                if (status.success) {
                    EventBus.getDefault().post(PayResultEvent.success())
                    stopPolling()
                }
            }
        }

        fun stopPolling() {
            // A cancelled Timer cannot be scheduled again, so it is cleared to let a later
            // startPolling create a new one.
            timer?.cancel()
            timer = null
        }
    }
}
