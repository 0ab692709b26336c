/*
 * Tests the WeChat pay, share and login calls of MainActivity's engine against a local
 * BackendServer, whose URL is stored in AppConfig before the activity starts. WeChat is either
 * absent or a dynamic proxy placed in WXManager's api field that records every request it is sent.
 * Each call goes through DartCaller, and its step, run while the reply is awaited, plays WeChat,
 * the user or the server's order state. The checks cover the reply, the requests the server
 * received and what was sent to WeChat.
 */
package flutter.wechat

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.widget.TextView
import backend.BackendServer
import com.dorrerix.partnertrainingai.MainActivity
import com.dorrerix.partnertrainingai.R
import com.dorrerix.wechat.WXEntryActivity
import com.dorrerix.wechat.WXManager
import com.dorrerix.wechat.WXQRCodeActivity
import com.dorrerix.wechat.entity.WXPayEntity
import com.dorrerix.wechat.qrcore.QRCodePayActivity
import com.tencent.mm.opensdk.modelbase.BaseReq
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.modelpay.PayResp
import com.squareup.moshi.Moshi
import com.tencent.mm.opensdk.openapi.IWXAPI
import config.AppConfig
import dart.DartCaller
import testing.waitFor
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog
import org.robolectric.shadows.ShadowToast
import java.lang.reflect.Proxy
import pay.PayLoadingDialog

@RunWith(RobolectricTestRunner::class)
class WechatPigeonTest {
    private val api = "dev.flutter.pigeon.flutter_sdk_pay.WechatPigeon"
    /**
     * JUnit makes a new instance for each test, so each test has its own server, which stopServer
     * stops afterwards.
     */
    private val server = BackendServer().start()
    private val activity = run {
        // The URL is stored before the activity is built, so it is in place by the time the app
        // starts.
        AppConfig.putString(AppConfig.KEY_SERVER_URL, server.url)
        WXManager.registered = false // each test's app registers with WeChat again
        Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /** What reached the WeChat SDK: the requests sent to WeChat. */
    private val sent = mutableListOf<BaseReq>()

    @After
    fun stopServer() = server.stop()

    /** WeChat installed: WXManager's api is one that WeChat would answer; it keeps what it is sent. */
    private fun installWeChat() {
        // The proxy reports WeChat as installed and records each sendReq; other Boolean methods
        // answer false and all the rest answer null.
        val fake = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(IWXAPI::class.java)) { _, m, args ->
            when (m.name) {
                "isWXAppInstalled" -> true
                "sendReq" -> sent.add(args[0] as BaseReq)
                else -> if (m.returnType == Boolean::class.javaPrimitiveType) false else null
            }
        }
        // WXManager is an object, so its single instance is passed to set; the private field is
        // opened by reflection and replaced.
        WXManager::class.java.getDeclaredField("api").apply { isAccessible = true }.set(WXManager, fake)
    }

    /**
     * Inside the lambda the step runs after each pump of the main looper, so it sees each newly
     * started screen, request or poll.
     */
    private fun call(line: String, step: () -> Unit = {}) = DartCaller(activity.flutterEngine.dartExecutor, {
        shadowOf(Looper.getMainLooper()).idle()
        step()
    }).run("$api.$line")


    @Test
    fun payOrderSendsThePayReqOfTheServersOrderAndRepliesWeChatsResult() {
        installWeChat()
        server.orders["NO1"] = JSONObject().put("amount", 990).put("paid", false) // made by Dart's own order call
        var answered = false
        // The arguments are the order number, the price and a flag. Because the step can run
        // several times, answered lets WeChat reply only once.
        val reply = call("""payOrder ["NO1", 9.9, false]""") {
            // WeChat answers the PayReq through the entry activity: paid.
            if (sent.isNotEmpty() && !answered) {
                answered = true
                Robolectric.buildActivity(WXEntryActivity::class.java).create().get().onResp(PayResp().apply { errCode = 0 })
            }
        }
        assertEquals(listOf(true), reply)
        val order = server.received("/goods/order").single().body
        // The order request names the order and the app pay channel, wxpay; the QR code path in
        // the next test uses wxpay_native instead.
        assertEquals("NO1 wxpay", order.getString("orderNo") + " " + order.getString("payChannel"))
        val req = sent.single() as PayReq
        // The PayReq carries the server's app id and prepay id, here wxNO1 for order NO1.
        assertEquals(listOf(BackendServer.WX_APP_ID, "wxNO1", "Sign=WXPay"), listOf(req.appId, req.prepayId, req.packageValue))
        // The server still has the order unpaid, so the true reply comes from WeChat's errCode 0
        // and not from the server.
        assertFalse(server.orders.getValue("NO1").getBoolean("paid"))
        // An order's price goes through its JSON adapter both ways, also with other keys left out.
        val adapter = Moshi.Builder().build().adapter(WXPayEntity::class.java)
        val priced = adapter.fromJson("""{"appId":"wx1","price":9.99}""")!!
        assertEquals(9.99, priced.price, 0.0)
        assertEquals(priced, adapter.fromJson(adapter.toJson(priced)))
    }

    @Test
    fun payGoodsWithoutWeChatShowsTheQrCodeAndRepliesTrueOncePaid() {
        var qr: QRCodePayActivity? = null
        var lost: Pair<String, JSONObject>? = null
        // What a device would die of: an error left uncaught on the main thread.
        val crashes = mutableListOf<Throwable>()
        val handler = Thread.currentThread().uncaughtExceptionHandler
        // Main-thread exceptions are collected instead of ending the test, and the old handler is
        // put back in finally.
        Thread.currentThread().setUncaughtExceptionHandler { _, e -> crashes += e }
        val reply = try {
            call("""payGoods ["vip", 9.9, false]""") {
                val started = shadowOf(activity).nextStartedActivity
                // nextStartedActivity empties the queue, so the QR screen is built only once.
                if (started != null) qr = Robolectric.buildActivity(QRCodePayActivity::class.java, started).setup().get()
                // The order stays unpaid while polled (no reply yet after a first poll), then the server
                // loses it for a poll, which fails; then the user pays.
                val polls = server.received.count { it.path.endsWith("/status") }
                // Poll 1 removes the order and keeps it in lost, so poll 2 fails. From poll 3 on
                // it is back and paid, so a later poll ends the payment.
                if (polls == 1 && lost == null) lost = server.orders.keys.single().let { it to server.orders.remove(it)!! }
                if (polls >= 3 && server.orders.isEmpty()) {
                    server.orders[lost!!.first] = lost!!.second
                    server.markPaid(lost!!.first)
                }
            }
        } finally {
            Thread.currentThread().uncaughtExceptionHandler = handler
        }
        assertEquals(listOf<Throwable>(), crashes)
        assertEquals(listOf(true), reply)
        val preorder = server.received("/goods/order/preorder").single().body
        // The preorder asks for one of the goods named vip.
        assertEquals("vip 1", preorder.getString("goodsId") + " " + preorder.getInt("amount"))
        assertEquals("wxpay_native", server.received("/goods/order").single().body.getString("payChannel"))
        // The price shown comes from the 9.9 argument.
        assertEquals("¥9.9", qr!!.findViewById<TextView>(R.id.tv_price)!!.text)
        assertTrue(qr!!.isFinishing) // a paid order closes the QR code
    }

    @Test
    fun leavingTheQrCodeStopsThePaymentAndRepliesFalse() {
        server.orders["NO2"] = JSONObject().put("amount", 100).put("paid", false)
        val reply = call("""payOrderByQr ["NO2", 1.0, false, ""]""") {
            shadowOf(activity).nextStartedActivity?.let {
                // Back on an unpaid QR code opens a dialog, and its negative button gives up the
                // payment.
                Robolectric.buildActivity(QRCodePayActivity::class.java, it).setup().get().onBackPressed()
                // 支付未完成: 放弃支付
                (ShadowAlertDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
            }
        }
        assertEquals(listOf(false), reply)
        assertFalse(server.orders.getValue("NO2").getBoolean("paid"))
    }

    @Test
    fun payMiniOpensTheOrderInTheMiniProgram() {
        installWeChat()
        // The reply comes before the mini program request reaches WeChat, so the test waits for
        // that request.
        assertEquals(listOf(null), call("""payMini ["wxapp", "vip", 9.99]"""))
        waitFor { sent.isNotEmpty() }
        assertEquals(9.99, server.received("/goods/order/preorder").single().body.getDouble("amount"), 0.0)
        val orderNo = server.orders.keys.single()
        // The mini program path carries the order number the server made for the preorder.
        assertEquals("paySystem/orderInfo/index?orderNo=$orderNo", (sent.single() as WXLaunchMiniProgram.Req).path)
    }

    @Test
    fun shareWebPageToTimelineSendsTheWebPageToMoments() {
        installWeChat()
        // The last argument is null, and the share still goes through.
        assertEquals(listOf(null), call("""shareWebPageToTimeline ["https://a.example/p", "t", "c", null]"""))
        val req = sent.single() as SendMessageToWX.Req
        assertEquals(SendMessageToWX.Req.WXSceneTimeline, req.scene)
        assertEquals("https://a.example/p", (req.message.mediaObject as WXWebpageObject).webpageUrl)
    }

    @Test
    fun withoutWeChatAnActivityOrAnArgumentTheCallsGiveTheirOwnAnswer() {
        // Before installWeChat, WeChat counts as absent: the check replies false, and a share only
        // shows a toast.
        assertEquals(listOf(false), call("isWxInstalled"))
        assertEquals(listOf(null), call("""shareText ["hi"]"""))
        assertEquals("请先安装微信", ShadowToast.getTextOfLatestToast())
        // A null order number becomes an error reply, named in its second element.
        assertEquals("NullPointerException", (call("""payOrder [null, 9.9, false]""") as List<*>)[1])
        installWeChat()
        // With WeChat present but no activity attached, the call still replies null rather than
        // failing.
        activity.flutterEngine.detachFromActivity()
        assertEquals(listOf(null), call("""openCustomerService ["ww1", "https://work.weixin.qq.com/kfid/k1"]"""))
    }

    @Test
    fun qrLoginAsksTheServerForTheSignatureAndStartsWeChatsQrAuth() {
        val intent = Intent(activity, WXQRCodeActivity::class.java).putExtra("APP_ID", "wx_test")
        val screen = Robolectric.buildActivity(WXQRCodeActivity::class.java, intent).setup()
        // Waits until the WeChat SDK logs the start of QR auth with the app id given in the
        // intent.
        waitFor { ShadowLog.getLogsForTag("MicroMsg.SDK.DiffDevOAuth").any { "start auth, appId = wx_test" in it.msg } }
        assertTrue(server.received("/login/wx/qrcode/signature").single().secure)
        // Loading until WeChat's QR code comes.
        assertTrue(ShadowDialog.getLatestDialog().let { it is PayLoadingDialog && it.isShowing })
        screen.destroy()
    }

    @Test
    fun qrLoginWithoutAnAppIdEndsWithItsToast() {
        val screen = Robolectric.buildActivity(WXQRCodeActivity::class.java).setup().get()
        assertEquals("获取二维码失败, 请重试", ShadowToast.getTextOfLatestToast())
        assertTrue(screen.isFinishing)
    }
}
