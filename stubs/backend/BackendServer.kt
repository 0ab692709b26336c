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
import java.util.concurrent.CopyOnWriteArrayList
import javax.crypto.Cipher

class BackendServer(port: Int = 0) {
    /** One request as the server read it: path, headers and the (decrypted) JSON body. */
    class Received(val path: String, val headers: Map<String, String>, val body: JSONObject, val secure: Boolean)

    val received = CopyOnWriteArrayList<Received>()
    val sessions = mutableMapOf<String, JSONObject>()
    /** The push token last reported for each push channel (pushTokenType). */
    val pushTokens = mutableMapOf<Int, String>()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)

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
        "/base/client" to { JSONObject() },
        "/base/pushtoken" to { r ->
            pushTokens[r.body.optInt("pushTokenType")] = r.body.optString("pushToken")
            JSONObject()
        },
    )

    val url: String get() = "http://127.0.0.1:${server.address.port}"

    fun start(): BackendServer {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        return this
    }

    fun stop() = server.stop(0)

    fun received(path: String) = received.filter { it.path == path }

    private fun handle(exchange: HttpExchange) {
        val text = exchange.requestBody.readBytes().decodeToString()
        val json = if (text.isBlank()) JSONObject() else JSONTokener(text).nextValue() as JSONObject
        val secure = json.length() == 1 && json.opt("data") is String
        val body = if (secure) JSONObject(open(json.getString("data"))) else json
        val headers = exchange.requestHeaders.entries.associate { it.key.lowercase() to it.value.joinToString() }
        val request = Received(exchange.requestURI.path, headers, body, secure)
        received.add(request)
        val route = routes[request.path]
        val answer = when {
            route == null -> JSONObject().put("code", 404).put("msg", "no such endpoint")
            secure -> sealed(JSONObject().put("qzRequestId", body.optString("qzRequestId")).put("data", route(request)))
            else -> JSONObject().put("code", 0).put("data", route(request))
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

        /** SM2 with the server's private key; the app sends C1C3C2. */
        private fun open(data: String): String {
            val spec = ECNamedCurveTable.getParameterSpec("sm2p256v1")
            val engine = SM2Engine(SM2Engine.Mode.C1C3C2)
            engine.init(false, ECPrivateKeyParameters(PRIVATE_KEY, ECDomainParameters(spec.curve, spec.g, spec.n, spec.h)))
            val bytes = Base64.decode(data, Base64.NO_WRAP)
            return engine.processBlock(bytes, 0, bytes.size).decodeToString()
        }

        /** {"sign", "data"} as the app reads a secure answer. */
        fun sealed(payload: JSONObject): JSONObject {
            val data = Base64.encodeToString(Sm4Util.cipher(SM4_KEY, SM4_IV, payload.toString().toByteArray(), Cipher.ENCRYPT_MODE), Base64.NO_WRAP)
            val mac = HMac(SM3Digest()).apply { init(KeyParameter(SM4_KEY)) }
            val raw = data.toByteArray()
            mac.update(raw, 0, raw.size)
            val sign = ByteArray(mac.macSize).also { mac.doFinal(it, 0) }.joinToString("") { "%02x".format(it) }
            return JSONObject().put("sign", sign).put("data", data)
        }

        init {
            if (Security.getProvider("BC") == null) Security.addProvider(BouncyCastleProvider())
        }

        private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
    }
}
