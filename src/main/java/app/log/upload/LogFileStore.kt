package app.log.upload

import android.content.Context
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.Executors

/**
 * The app's file log: a log file per scene, <filesDir>/logs/<scene>.log, that LogUploader sends.
 * A message's first word names its scene ("MidiController connectBle" goes to MidiController.log;
 * one that starts with no plain word goes to app.log). Each line carries its time and the user and
 * status set last. Lines are written in order on one background thread; flush waits for them.
 */
object LogFileStore {
    @JvmStatic
    val instance: LogFileStore get() = this

    private lateinit var dir: File
    private var userId = ""
    private var status = 0
    private val writer = Executors.newSingleThreadExecutor { Thread(it, "LogFileStore").apply { isDaemon = true } }

    /** The Application calls this before anything logs. */
    fun init(context: Context) {
        dir = File(context.filesDir, "logs")
    }

    fun setUserId(userId: String, status: Int = 0) {
        this.userId = userId
        this.status = status
    }

    fun writeLog(msg: String) {
        val scene = msg.substringBefore(' ').takeIf { it.matches(Regex("[A-Za-z0-9_-]+")) } ?: "app"
        val line = "${SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS").format(Date())} [$userId:$status] $msg\n"
        writer.submit {
            dir.mkdirs()
            sceneFile(scene).appendText(line)
        }
    }

    /** Returns once every line written so far is in its file. */
    fun flush() {
        writer.submit {}.get()
    }

    /** The scene's log file, or null when nothing has been written to it (since its last upload). */
    fun findSceneLogFile(sceneName: String): File? {
        flush()
        return sceneFile(sceneName).takeIf { it.exists() }
    }

    private fun sceneFile(scene: String) = File(dir, "$scene.log")
}
