package com.dorrerix.security

import android.util.Base64
import crypto.Sm2Util
import crypto.Sm4Util
import org.bouncycastle.crypto.digests.SM3Digest
import org.bouncycastle.crypto.macs.HMac
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.jce.provider.BouncyCastleProvider
import java.io.File
import java.security.Security
import javax.crypto.Cipher

/**
 * The app's side of the secure protocol with the back end:
 * - a secure request's body is SM2-encrypted with the server's public key (encryptForServer);
 * - the server answers {sign, data}: data is SM4-CBC encrypted with the shared key, sign its
 *   HMAC-SM3 (verify, decryptString);
 * - strings, files and scores that Flutter hands over use the same SM4 key;
 * - signParams signs a parameter map, sorted by key, with HMAC-SM3.
 */
object SecurityUtil {
    private val SERVER_PUBLIC_KEY = hex(
        "04f6ffe4ca06207c847658d64e25d1a2bb07dd111127485b502fd78a9b4bec9e47" +
            "6c77abaf6e83aea13ef29569be4c3420fb23c25927d98cfb6fc6f330ae431e4a"
    )
    private val SM4_KEY = hex("8c8860a0b937a3a18acc14d902fafa65")
    private val SM4_IV = hex("071b086e9140a8a7654314beb9136e2d")

    init {
        // Sm4Util asks provider "BC" for SM4, which Android's own "BC" lacks.
        Security.removeProvider(BouncyCastleProvider.PROVIDER_NAME)
        Security.addProvider(BouncyCastleProvider())
    }

    @JvmStatic
    val instance: SecurityUtil get() = this

    fun encryptForServer(json: String): String =
        base64(Sm2Util.encrypt(SERVER_PUBLIC_KEY, json.toByteArray()))

    fun verify(data: String, sign: String): Boolean = sign.equals(hmac(data.toByteArray()), ignoreCase = true)

    fun encryptString(data: String): String = base64(sm4(data.toByteArray(), Cipher.ENCRYPT_MODE))

    fun decryptString(data: String): String =
        String(sm4(Base64.decode(data, Base64.NO_WRAP), Cipher.DECRYPT_MODE))

    fun encryptFile(file: File): ByteArray = sm4(file.readBytes(), Cipher.ENCRYPT_MODE)

    fun decryptFileWithPath(encryptedFilePath: String, decryptedFilePath: String) {
        File(decryptedFilePath).writeBytes(sm4(File(encryptedFilePath).readBytes(), Cipher.DECRYPT_MODE))
    }

    fun decryptSmartScore(bytes: ByteArray): ByteArray = sm4(bytes, Cipher.DECRYPT_MODE)

    fun signParams(params: MutableMap<String, String>): String =
        hmac(params.toSortedMap().entries.joinToString("&") { "${it.key}=${it.value}" }.toByteArray())

    private fun sm4(data: ByteArray, mode: Int): ByteArray = Sm4Util.cipher(SM4_KEY, SM4_IV, data, mode)

    private fun hmac(data: ByteArray): String {
        val mac = HMac(SM3Digest())
        mac.init(KeyParameter(SM4_KEY))
        mac.update(data, 0, data.size)
        val out = ByteArray(mac.macSize)
        mac.doFinal(out, 0)
        return out.joinToString("") { "%02x".format(it) }
    }

    private fun base64(bytes: ByteArray) = Base64.encodeToString(bytes, Base64.NO_WRAP)

    private fun hex(s: String) = ByteArray(s.length / 2) { s.substring(it * 2, it * 2 + 2).toInt(16).toByte() }
}
