// Stands in for the app's back end (not to be had): one small HTTP server on 127.0.0.1 that does
// the work of each endpoint the app calls, storing what it is sent and answering from that. It
// speaks the app's secure protocol (SecurityUtil): a secure request body is {"data": SM2 cipher
// text}, which it opens with the server's private key; it answers {"sign", "data"}, data being
// {"qzRequestId", "data"} SM4-encrypted with the shared key and sign its HMAC-SM3.
package backend

import android.util.Base64
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import crypto.Sm4Util
import org.bouncycastle.crypto.digests.SM3Digest
import org.bouncycastle.crypto.engines.SM2Engine
import org.bouncycastle.crypto.macs.HMac
import org.bouncycastle.crypto.params.ECDomainParameters
import org.bouncycastle.crypto.params.ECPrivateKeyParameters
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.jce.ECNamedCurveTable
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.json.JSONObject
import org.json.JSONTokener
import java.math.BigInteger
import java.net.InetAddress
import java.net.InetSocketAddress
import java.security.Security
import java.util.UUID
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher

class BackendServer {
    /**
     * One request as the server read it: path, headers and the (decrypted) JSON body; a body that
     * is no JSON (a file put to OSS) is kept as bytes.
     */
    class Received(val path: String, val headers: Map<String, String>, val body: JSONObject, val secure: Boolean, val query: String = "", val bytes: ByteArray = ByteArray(0))

    val received = CopyOnWriteArrayList<Received>()
    val sessions = ConcurrentHashMap<String, JSONObject>()
    /** The app details each client reported, by clientId. */
    val clients = ConcurrentHashMap<String, JSONObject>()
    /** Captcha challenges handed out, by ticket, and the tickets of solved ones. */
    private val challenges = ConcurrentHashMap<String, String>()
    val solvedTickets = CopyOnWriteArrayList<String>()
    /** The popup notice the app is shown, {content, url} (set by a test; none by default), and the accounts closed. */
    val popup = JSONObject()
    val closedAccounts = CopyOnWriteArrayList<String>()
    /** The channels whose store review mode is on (set by a test). */
    val reviewChannels: MutableSet<String> = ConcurrentHashMap.newKeySet()
    /** OSS: the object key signed for each uuid, and the bytes put there. */
    val ossKeys = ConcurrentHashMap<String, String>()
    val ossObjects = ConcurrentHashMap<String, ByteArray>()
    /** Uuids of uploaded log files reported, and text crash logs. */
    val crashFiles = CopyOnWriteArrayList<String>()
    val crashLogs = CopyOnWriteArrayList<String>()
    /** The one-key login (number-auth SDK) secret handed to the app, sealed. */
    private val oneKeySecret = "pns-secret-" + UUID.randomUUID()
    /** The push token last reported for each push channel (pushTokenType). */
    val pushTokens = ConcurrentHashMap<Int, String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)

    /** Answers by path; each returns the payload that goes under "data". */
    private val routes = mapOf<String, (Received) -> Any>(
        "/base/client/session" to { r ->
            val id = r.body.optString("sessionId")
            if (id.isNotEmpty()) {
                sessions[id]?.put("endTime", r.body.optLong("endTime"))
                JSONObject()
            } else {
                val sessionId = UUID.randomUUID().toString()
                sessions[sessionId] = r.body
                JSONObject().put("sessionId", sessionId)
            }
        },
        "/base/client" to { r ->
            clients[r.body.optString("clientId")] = r.body
            JSONObject()
        },
        "/base/client/popup" to { popup },
        // Closing an account takes the ticket of a solved close_account captcha.
        "/base/user/close" to { r ->
            val ticket = r.body.optString("ticket")
            if (ticket !in solvedTickets) throw Refused(403, "captcha not solved")
            closedAccounts.add(r.headers["qz-client"].orEmpty())
            JSONObject()
        },
        "/base/market/sign/deeplink/xiaomi" to { r ->
            val target = r.body.optString("targetPackageName")
            JSONObject().put("deeplink", "mimarket://details?id=$target&sign=${hmac(target)}")
        },
        "/app/version/advanced" to { r -> JSONObject().put("advanced", r.body.optString("channel") in reviewChannels) },
        // A challenge (type 1): the answer is the SM4-encrypted code the app must send back.
        "/captcha/init" to { r ->
            val params = r.body.keys().asSequence().filter { it != "sign" && it != "qzRequestId" }
                .associateWith { r.body.getString(it) }.toSortedMap()
            if (hmac(params.entries.joinToString("&") { "${it.key}=${it.value}" }) != r.body.optString("sign")) {
                throw Refused(403, "bad sign")
            }
            val ticket = UUID.randomUUID().toString()
            val code = (100000..999999).random().toString()
            challenges[ticket] = code
            JSONObject().put("type", 1).put("ticket", ticket).put("rawContent", seal(code))
        },
        "/base/sms/oauth/key" to {
            JSONObject().put("key", seal(oneKeySecret))
        },
        "/captcha/verify" to { r ->
            val success = challenges.remove(r.body.optString("captchaId")) == r.body.optString("recognizeContent")
            val ticket = if (success) UUID.randomUUID().toString().also { solvedTickets.add(it) } else ""
            JSONObject().put("success", success).put("retry", !success).put("ticket", ticket)
        },
        // The sign host is the OSS service's: it presigns a one-time put of folder/objectName.
        "/oss/sign/once" to { r ->
            val uuid = UUID.randomUUID().toString()
            ossKeys[uuid] = r.body.optString("folder") + "/" + r.body.optString("objectName")
            JSONObject().put("uuid", uuid).put("url", "$url/oss/object?uuid=$uuid")
        },
        // A put needs a signed uuid, and each uuid takes one put.
        "/oss/object" to { r ->
            val uuid = r.query.substringAfter("uuid=")
            if (!ossKeys.containsKey(uuid) || ossObjects.putIfAbsent(uuid, r.bytes) != null) throw Refused(403, "uuid not signed or used")
            JSONObject()
        },
        "/log/crash/file" to { r ->
            val uuids = r.body.getJSONArray("uuids")
            for (i in 0 until uuids.length()) crashFiles += uuids.getString(i)
            JSONObject()
        },
        "/log/crash" to { r ->
            crashLogs += r.body.getString("content")
            JSONObject()
        },
        // Goods: a preorder makes an unpaid order; paying asks for WeChat's app pay (wxpay) or
        // native QR pay (wxpay_native) parameters; the status says whether it is paid.
        "/goods/order/preorder" to { r ->
            val orderNo = "NO" + UUID.randomUUID().toString().replace("-", "").take(16)
            orders[orderNo] = JSONObject().put("goodsId", r.body.optString("goodsId")).put("amount", r.body.optInt("amount")).put("paid", false)
            JSONObject().put("orderNo", orderNo)
        },
        "/goods/order" to { r ->
            val orderNo = r.body.optString("orderNo")
            val order = (orders[orderNo] ?: throw Refused(404, "no such order")).put("payChannel", r.body.optString("payChannel"))
            val prepayId = "wx" + orderNo
            if (order.getString("payChannel") == "wxpay_native") {
                JSONObject().put("tradeType", "NATIVE").put("codeUrl", "weixin://wxpay/bizpayurl?pr=$prepayId")
            } else {
                val pay = sortedMapOf("appid" to WX_APP_ID, "partnerid" to "1900000109", "prepayid" to prepayId, "package" to "Sign=WXPay",
                    "noncestr" to UUID.randomUUID().toString().take(8), "timestamp" to (System.currentTimeMillis() / 1000).toString())
                JSONObject().put("appId", pay["appid"]).put("mchId", pay["partnerid"]).put("prepayId", prepayId)
                    .put("nonceStr", pay["noncestr"]).put("timestamp", pay["timestamp"])
                    .put("package", pay["package"]).put("sign", hmac(pay.entries.joinToString("&") { "${it.key}=${it.value}" })).put("tradeType", "APP")
            }
        },
        "/goods/order/*/status" to { r ->
            val order = orders[r.path.split("/")[3]] ?: throw Refused(404, "no such order")
            JSONObject().put("cost", order.optInt("amount")).put("goodsName", order.optString("goodsId")).put("success", order.optBoolean("paid"))
        },
        // WeChat QR login: the signature DiffDevOAuth.auth needs, over the app id, nonce and timestamp.
        "/login/wx/qrcode/signature" to {
            val nonce = UUID.randomUUID().toString().take(8)
            val timestamp = (System.currentTimeMillis() / 1000).toString()
            JSONObject().put("nonceStr", nonce).put("timestamp", timestamp)
                .put("signature", hmac("appid=$WX_APP_ID&noncestr=$nonce&timestamp=$timestamp"))
        },
        "/base/pushtoken" to { r ->
            pushTokens[r.body.optInt("pushTokenType")] = r.body.optString("pushToken")
            JSONObject()
        },
    )

    /** An answer {"code", "msg"} in place of the data. */
    private class Refused(val code: Int, message: String) : Exception(message)

    /** Orders by order number; only test code marks one paid. */
    val orders = ConcurrentHashMap<String, JSONObject>()

    fun markPaid(orderNo: String) {
        orders.getValue(orderNo).put("paid", true)
    }

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun start(): BackendServer {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    fun received(path: String) = received.filter { it.path == path }

    private fun handle(exchange: HttpExchange) {
        val raw = exchange.requestBody.readBytes()
        val text = raw.decodeToString()
        val json = if (text.isBlank()) JSONObject() else runCatching { JSONTokener(text).nextValue() }.getOrNull() as? JSONObject ?: JSONObject()
        val secure = json.length() == 1 && json.opt("data") is String
        val body = if (secure) JSONObject(open(json.getString("data"))) else json
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString() }
        val request = Received(exchange.requestURI.path, headers, body, secure, exchange.requestURI.query.orEmpty(), raw)
        received.add(request)
        val route = routes[request.path] ?: routes.entries.firstOrNull { Regex(it.key.replace("*", "[^/]+")).matches(request.path) }?.value
        val answer = try {
            when {
                route == null -> JSONObject().put("code", 404).put("msg", "no such endpoint")
                secure -> sealed(JSONObject().put("qzRequestId", body.optString("qzRequestId")).put("data", route(request)))
                else -> JSONObject().put("code", 0).put("data", route(request))
            }
        } catch (e: Refused) {
            JSONObject().put("code", e.code).put("msg", e.message)
        }
        val bytes = answer.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(if (route == null) 404 else 200, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    companion object {
        private val PRIVATE_KEY = BigInteger("8a6f44c390f6d172dd1195b2f6038aa6605ff3382b9022f7ed860a75743f0e08", 16)
        private val SM4_KEY = hex("8c8860a0b937a3a18acc14d902fafa65")
        private val SM4_IV = hex("071b086e9140a8a7654314beb9136e2d")
        const val WX_APP_ID = "wx_partnertrainingai"

        /** SM2 with the server's private key; the app sends C1C3C2. */
        private fun open(data: String): String {
            val spec = ECNamedCurveTable.getParameterSpec("sm2p256v1")
            val engine = SM2Engine(SM2Engine.Mode.C1C3C2)
            engine.init(false, ECPrivateKeyParameters(PRIVATE_KEY, ECDomainParameters(spec.curve, spec.g, spec.n, spec.h)))
            val bytes = Base64.decode(data, Base64.NO_WRAP)
            return engine.processBlock(bytes, 0, bytes.size).decodeToString()
        }

        /** {"sign", "data"} as the app reads a secure answer. */
        private fun sealed(payload: JSONObject): JSONObject {
            val data = seal(payload.toString())
            return JSONObject().put("sign", hmac(data)).put("data", data)
        }

        /** SM4 with the shared key, as SecurityUtil.decryptString opens it. */
        private fun seal(text: String): String =
            Base64.encodeToString(Sm4Util.cipher(SM4_KEY, SM4_IV, text.toByteArray(), Cipher.ENCRYPT_MODE), Base64.NO_WRAP)

        private fun hmac(text: String): String {
            val mac = HMac(SM3Digest()).apply { init(KeyParameter(SM4_KEY)) }
            val raw = text.toByteArray()
            mac.update(raw, 0, raw.size)
            return ByteArray(mac.macSize).also { mac.doFinal(it, 0) }.joinToString("") { "%02x".format(it) }
        }

        init {
            if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
        }

        private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }
}
