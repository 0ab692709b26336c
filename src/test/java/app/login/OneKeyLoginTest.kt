/*
 * Drives OneKeyLoginApi against MainActivity and a local BackendServer. Calls made to Dart are
 * printed into toDart and searched as text. getToken is sent by hand because its argument needs
 * the pigeon's own codec. The SDK's listener is fetched by reflection so the test can feed it
 * failures.
 */
package app.login

import android.os.Looper
import app.http.ServerException
import backend.BackendServer
import com.mobile.auth.gatewayauth.PhoneNumberAuthHelper
import com.mobile.auth.gatewayauth.TokenResultListener
import com.dorrerix.partnertrainingai.MainActivity
import config.AppConfig
import dart.DartCaller
import testing.waitFor
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers
import pigeon.onekeylogin.OneKeyLoginPigeon
import java.io.ByteArrayOutputStream
import java.io.PrintStream
import java.nio.ByteBuffer

@RunWith(RobolectricTestRunner::class)
class OneKeyLoginTest {
    /**
     * Property initializers run in declaration order, so the server URL is set before the activity
     * on the next line is built.
     */
    private val server = BackendServer().start().also { AppConfig.putString(AppConfig.KEY_SERVER_URL, it.url) }
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val toDart = ByteArrayOutputStream()
    /**
     * Autoflush is on, so each line printed for Dart is already in toDart when the test reads it.
     */
    private val dart = DartCaller(activity.flutterEngine.dartExecutor, { shadowOf(Looper.getMainLooper()).idle() }, PrintStream(toDart, true))

    @After
    fun stopServer() = server.stop()


    /** getToken as Dart sends it: the page's look is a LoginUiConfig (codec tag 128). */
    private fun getToken(): Any? {
        // fromList reads by position: fourteen leading values, ten colours and three trailing
        // values. If LoginUiConfig's field order changes, this list must follow it.
        val config = OneKeyLoginPigeon.LoginUiConfig.fromList(ArrayList(
            listOf("logo", "https://example.com/agreement", "https://example.com/privacy", true, "PartnerTrainingAI",
                "on", "off", "其他方式登录", "change", "本机号码一键登录", "btn", "close", "brand", "privacy") +
                List(10) { 0xFF202020L } + listOf(true, null, null)))
        var reply: ByteBuffer? = null
        activity.flutterEngine.dartExecutor.handleMessageFromDart("$API.getToken",
            OneKeyLoginPigeon.HostCodec.INSTANCE.encodeMessage(arrayListOf(config))) { reply = it }
        // The reply is plain, so it is decoded with DartCaller's codec.
        return DartCaller.codec.decodeMessage(reply)
    }

    @Test
    fun getTokenHandsTheSdkTokenAndFailuresToDartAndDismissClosesThePage() {
        // getToken answers at once; the token arrives later through onSuccess.
        assertEquals(listOf(null), getToken())
        waitFor { "OneKeyLoginFlutterApi.onSuccess <- [\"" in toDart.toString() }
        assertTrue(server.received("/base/sms/oauth/key").single().secure)
        // The SDK answers the login page's listener: the user cancels, then a failure (no SIM card).
        val helper = ReflectionHelpers.getStaticField<PhoneNumberAuthHelper>(PhoneNumberAuthHelper::class.java, "instance")
        // This is the listener the login page gave the SDK, called directly as the SDK would call
        // it.
        val listener = ReflectionHelpers.getField<TokenResultListener>(helper, "listener")
        listener.onTokenFailed("""{"code":"700000","msg":"用户取消登录"}""")
        listener.onTokenFailed("""{"code":"600007","msg":"未检测到sim卡"}""")
        shadowOf(Looper.getMainLooper()).idle()
        val errors = toDart.toString().lines().filter { "OneKeyLoginFlutterApi.onError" in it }
        // Only the second failure reaches Dart; the cancel code produces no onError.
        assertEquals(1, errors.size)
        assertTrue(errors.single(), "600007" in errors.single())
        assertEquals(listOf(null), dart.run("$API.dismiss [true]"))
    }

    @Test
    fun dismissWithoutItsFlagAnswersAnError() {
        // A null flag fails with a NullPointerException code.
        assertEquals("NullPointerException", (dart.run("$API.dismiss [null]") as List<*>)[1])
    }

    companion object {
        const val API = "dev.flutter.pigeon.flutter_sdk_login.OneKeyLoginApi"
    }
}
