// Stands in for the Dart side of the app, which is not here: it sends the calls Dart would make
// through the engine's messenger, encoded as Dart's standard message and method codecs encode them, and decodes
// and prints each reply; it also answers what native code sends to Dart, as Dart would.
package dart

import io.flutter.embedding.engine.dart.DartExecutor
import io.flutter.plugin.common.FlutterException
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMessageCodec
import io.flutter.plugin.common.StandardMethodCodec
import org.json.JSONArray
import org.json.JSONObject
import org.json.JSONTokener
import java.io.PrintStream
import java.nio.ByteBuffer
import java.util.concurrent.atomic.AtomicReference

/**
 * [pump] runs the app's pending main-thread work; a reply may come later, from another thread.
 */
class DartCaller(
    private val executor: DartExecutor,
    private val pump: () -> Unit,
    private val out: PrintStream = System.out,
) {
    init {
        // A message to Dart is printed and answered with an empty reply.
        executor.setDartSide { channel, message, reply ->
            out.println("$channel <- ${toJson(codec.decodeMessage(message))}")
            reply.reply(null)
        }
    }

    /**
     * Runs one line: `<channel> <JSON array>`, `<channel>#<method> <JSON>`; returns the decoded reply
     * (a method call's result, or the FlutterException of its error envelope).
     */
    fun run(line: String): Any? {
        val channel = line.substringBefore(' ').trim()
        val json = line.substringAfter(' ', "").trim()
        val args = if (json.isEmpty()) null else fromJson(JSONTokener(json).nextValue())
        return if ('#' in channel) {
            val name = channel.substringBefore('#')
            val call = MethodCall(channel.substringAfter('#'), args)
            val reply = send(name, methodCodec.encodeMethodCall(call))
            try {
                val result = reply?.let { methodCodec.decodeEnvelope(it) }
                out.println("$channel -> ${toJson(result)}")
                result
            } catch (e: FlutterException) {
                out.println("$channel -> error ${toJson(listOf(e.code, e.message, e.details))}")
                e
            }
        } else {
            val result = send(channel, codec.encodeMessage(args))?.let { codec.decodeMessage(it) }
            out.println("$channel -> ${toJson(result)}")
            result
        }
    }

    private fun send(channel: String, message: ByteBuffer?): ByteBuffer? {
        val reply = AtomicReference<Result<ByteBuffer?>>()
        executor.handleMessageFromDart(channel, message) { reply.set(Result.success(it)) }
        val end = System.currentTimeMillis() + TIMEOUT_MS
        while (reply.get() == null) {
            check(System.currentTimeMillis() < end) { "no reply on $channel" }
            pump()
            Thread.sleep(5)
        }
        return reply.get().getOrNull()
    }

    companion object {
        private const val TIMEOUT_MS = 20_000L

        /** Dart's codec; a Pigeon class (type 128 and up) is read as the value it carries. */
        val codec = object : StandardMessageCodec() {
            override fun readValueOfType(type: Byte, buffer: ByteBuffer): Any? =
                if (type.toInt() and 0xff >= 128) readValue(buffer) else super.readValueOfType(type, buffer)
        }
        private val methodCodec = StandardMethodCodec(codec)

        /** JSON as Dart would send it: whole numbers as int, or as long past 32 bits. */
        fun fromJson(value: Any?): Any? = when (value) {
            null, JSONObject.NULL -> null
            is JSONArray -> (0 until value.length()).map { fromJson(value.get(it)) }
            is JSONObject -> value.keys().asSequence().associateWith { fromJson(value.get(it)) }
            is Int -> value
            is Long -> if (value in Int.MIN_VALUE..Int.MAX_VALUE) value.toInt() else value
            is Number -> value.toDouble()
            else -> value
        }

        // org.json writes "/" as "\/"; both are the same JSON, the plain one reads better.
        fun toJson(value: Any?): String = JSONArray().put(plain(value)).toString().removeSurrounding("[", "]").replace("\\/", "/")

        private fun plain(value: Any?): Any? = when (value) {
            null -> JSONObject.NULL
            is ByteArray -> JSONArray(value.map { it.toInt() })
            is IntArray -> JSONArray(value.toList())
            is LongArray -> JSONArray(value.toList())
            is DoubleArray -> JSONArray(value.toList())
            is List<*> -> JSONArray(value.map { plain(it) })
            is Map<*, *> -> JSONObject(value.entries.associate { it.key.toString() to plain(it.value) })
            else -> value
        }
    }
}
