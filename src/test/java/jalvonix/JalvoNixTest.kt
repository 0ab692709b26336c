/*
 * Tests the JalvoNix camera and detection channel of MainActivity's engine. Calls go through
 * DartCaller, and every message that native code sends back to Dart is printed into toDart, where
 * sent reads them out by method. The tests cover the model, camera and picture calls, byte-array
 * detection, turning accelerometer tilt into quarter-turn rotations, and how FrameAnalyzer turns
 * frames. Private state of JalvoNixPlugin is read through field.
 */
package jalvonix

import android.graphics.Bitmap
import android.graphics.Color
import android.graphics.Rect
import android.hardware.Sensor
import android.hardware.SensorManager
import android.os.Looper
import androidx.camera.core.ImageInfo
import androidx.camera.core.ImageProxy
import com.dorrerix.partnertrainingai.MainActivity
import dart.DartCaller
import testing.waitFor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.GraphicsMode
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.SensorBuilder
import org.robolectric.shadows.SensorEventBuilder
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.PrintStream
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicReference
import kotlin.math.cos
import kotlin.math.sin

@RunWith(RobolectricTestRunner::class)
class JalvoNixTest {
    private val api = "dev.flutter.pigeon.jalvonix.JalvoNixApi"
    /**
     * DartCaller prints one line per message to Dart, in the form channel <- JSON, into this
     * buffer; autoflush keeps the buffer current.
     */
    private val toDart = ByteArrayOutputStream()
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    private val dart = DartCaller(activity.flutterEngine.dartExecutor, { idle() }, PrintStream(toDart, true))

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** What native code sent to Dart on a JalvoNixFlutterApi channel, as JSON. */
    private fun sent(method: String) = toDart.toString().lines()
        .filter { it.startsWith("dev.flutter.pigeon.jalvonix.JalvoNixFlutterApi.$method <- ") }
        .map { it.substringAfter(" <- ") }

    /** A 4x3 RGBA frame, black but for a white top-left pixel. */
    private fun frame() = object : ImageProxy {
        // The buffer is 48 bytes, 3 rows of 16. Each pixel's alpha byte, at index i*4+3, is set to
        // 0xFF, and then bytes 0 to 2 make the first pixel white; the other pixels stay black.
        val pixels = ByteBuffer.allocate(4 * 4 * 3).apply { for (i in 0 until 12) put(i * 4 + 3, -1) }.put(0, -1).put(1, -1).put(2, -1)
        override fun getWidth() = 4
        override fun getHeight() = 3
        override fun getFormat() = 1
        override fun getCropRect() = Rect(0, 0, 4, 3)
        override fun getImageInfo() = ImageInfo { 0 }
        override fun getPlanes() = arrayOf(object : ImageProxy.PlaneProxy {
            // The buffer is rewound on every call, so each read starts at byte 0 whatever an
            // earlier reader consumed.
            override fun getBuffer() = pixels.rewind()
            override fun getPixelStride() = 4
            override fun getRowStride() = 16
        })
        override fun close() {}
    }

    @Test
    fun initializeGivesThePreviewTextureAndTakePictureSavesToThePath() {
        // A configuration change first: the engine detaches the plugin and reattaches it to the new activity.
        activity.flutterEngine.detachFromActivityForConfigChanges()
        activity.flutterEngine.attachToActivity(activity)
        assertEquals(listOf(null), dart.run("$api.initModel"))
        assertEquals(listOf(listOf(0L, 0L, 0L)), dart.run("$api.initialize"))
        idle() // the camera binds on the main thread
        val path = File(activity.cacheDir, "photo.jpg").path
        assertEquals(listOf(path), dart.run("$api.takePicture [\"$path\"]"))
        assertEquals(listOf(null), dart.run("$api.release"))
        // The activity finishes: the engine detaches it and the host lets it go.
        activity.flutterEngine.detachFromActivity()
        val plugin = activity.flutterEngine.plugins.get(JalvoNixPlugin::class.java)!!
        // The plugin's handler holds the activity in its private activity field, which is null
        // after detaching.
        assertNull(field(field(plugin, "handler")!!, "activity"))
    }

    @Test
    fun detectAnswersTheBoxesAndRefusesNoImage() {
        // Dart sends the image as bytes, which a JSON line cannot hold.
        val reply = AtomicReference<Any?>()
        // The bytes go through the standard codec straight to the engine. 16 bytes for a 2 by 2
        // image means 4 bytes per pixel, and the reply callback decodes the answer.
        activity.flutterEngine.dartExecutor.handleMessageFromDart("$api.detect", DartCaller.codec.encodeMessage(listOf(ByteArray(16), 2, 2))) {
            reply.set(DartCaller.codec.decodeMessage(it))
        }
        // A blank image gives one reply element: an empty list of boxes.
        assertEquals(listOf(emptyList<Any>()), reply.get())
        assertEquals("NullPointerException", (dart.run("$api.detect [null, 2, 2]") as List<*>)[1])
    }

    @Test
    fun tiltIsSnappedToQuarterTurnsAndSentToDartWithEachFrameResult() {
        val sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager::class.java)
        val accelerometer = SensorBuilder.newBuilder().setType(Sensor.TYPE_ACCELEROMETER).build()
        shadowOf(sensors).addSensor(accelerometer)
        dart.run("$api.initModel")
        dart.run("$api.initialize")
        // Device angles 44, 45 and 350 degrees, then lying flat (no angle).
        for (xyz in listOf(44, 45, 350).map { tilt(it) } + listOf(floatArrayOf(0f, 0f, 9.8f))) {
            shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder(accelerometer, xyz).build())
        }
        assertEquals(listOf("[0]", "[90]", "[0]"), sent("sendRotation"))

        val plugin = activity.flutterEngine.plugins.get(JalvoNixPlugin::class.java)
        // This is the analyzer inside the plugin's handler; feeding it a frame directly shows that
        // its result is sent on to Dart.
        val analyzer = field(field(plugin, "handler")!!, "analyzer") as FrameAnalyzer
        analyzer.analyze(frame())
        waitFor { sent("sendResult").isNotEmpty() }
        // One frame gives exactly one sendResult message.
        assertEquals(1, sent("sendResult").size)
    }

    /**
     * Native graphics mode makes the bitmaps hold real pixels that getPixel can read.
     */
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    fun framesAreTurnedAQuarterBeyondTheRotation() {
        val bitmaps = mutableListOf<Bitmap>()
        // The callback collects each turned bitmap, so bitmaps[0] comes from before the rotation
        // change and bitmaps[1] from after it.
        val analyzer = FrameAnalyzer { bitmaps += it }
        analyzer.analyze(frame())
        analyzer.onRotationChanged(90)
        analyzer.analyze(frame())
        // Rotation 0 turns the frame 90 degrees clockwise: portrait, white top-left now top-right.
        assertEquals(listOf(3, 4, Color.WHITE), bitmaps[0].let { listOf(it.width, it.height, it.getPixel(2, 0)) })
        // Rotation 90 turns it 180 degrees: landscape, white at the bottom-right.
        assertEquals(listOf(4, 3, Color.WHITE), bitmaps[1].let { listOf(it.width, it.height, it.getPixel(3, 2)) })
    }

    /** Accelerometer values of a device held upright and turned [degrees] clockwise. */
    private fun tilt(degrees: Int): FloatArray {
        // For 0 degrees a is 90 degrees, giving x 0 and y 9.8, gravity along the upright device;
        // for 90 degrees a is 0, giving x -9.8 and y 0.
        val a = Math.toRadians(90.0 - degrees)
        return floatArrayOf((-9.8 * cos(a)).toFloat(), (9.8 * sin(a)).toFloat(), 0f)
    }

    /**
     * getDeclaredField looks only at the owner's own class, not its superclasses, and throws if no
     * field has that name.
     */
    private fun field(owner: Any, name: String): Any? =
        owner.javaClass.getDeclaredField(name).apply { isAccessible = true }.get(owner)
}
