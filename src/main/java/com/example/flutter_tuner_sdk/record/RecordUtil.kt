/*
 * Captures microphone PCM at 44100 Hz on one background thread and sends each frame to a listener,
 * an AAC file writer, or both. init and destroy count instances in a shared companion counter so
 * native pitch state is created once and freed once. The start methods open the AudioRecord if
 * needed and launch the read loop. recordState gates file writing and saveState gates listener
 * delivery, and pause and resume toggle both without stopping capture. The loop runs while the
 * volatile recording flag is true, so stopping means clearing that flag.
 */
package com.example.flutter_tuner_sdk.record

import android.media.AudioFormat
import android.media.AudioRecord
import android.media.MediaRecorder
import androidx.annotation.Keep
import app.audio.AacFileWriter
import app.audio.AudioDataListener
import logging.log
import logging.logError
import pcm.PcmConverter
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class RecordUtil {
    companion object {
        /**
         * Shared by all instances. Only the first init() sets up native pitch state, and the last
         * destroy() frees it.
         */
        var instanceCount = 0

        /**
         * Runs when the class is first loaded, so the native libraries are in place before
         * initPitch or cleanupPitch can be called.
         */
        init {
            System.loadLibrary("aubio")
            System.loadLibrary("tuner")
        }

        /**
         * Reads up to frameSize shorts into one reused buffer per pass, and a negative read result
         * skips that frame. The loop returns if audioRecord becomes null. On an exception it logs
         * the error and clears recording, so a later startReadThread can launch a new loop.
         */
        private fun recordLoop(util: RecordUtil) {
            try {
                val buffer = ShortArray(util.frameSize)
                while (util.recording) {
                    util.audioRecord?.let {
                        val bufferReadResult = it.read(buffer, 0, util.frameSize)
                        if (bufferReadResult >= 0) {
                            if (util.recordState == RecordState.START) {
                                // The whole converted buffer is pushed together with the number of
                                // shorts actually read.
                                util.fileWriter.pushAudioData(PcmConverter.toBytes(buffer), bufferReadResult)
                            }
                            if (util.saveState == RecordState.START) {
                                util.callback?.onAudioData(PcmConverter.toBytes(buffer))

                            }
                        }
                    } ?: return
                }
            } catch (e: Exception) {
                e.logError()
                util.recording = false
            }
        }
    }


    var callback: AudioDataListener? = null
    var audioRecord: AudioRecord? = null
    @Volatile
    var recording: Boolean = false
    enum class RecordState {
        STOP,
        PAUSE,//录制暂停完全暂停
        START//录制
    }
    /**
     * Used both as the AudioRecord buffer size in bytes and as the buffer size given to initPitch.
     */
    var bufferSize: Int = 4096
    /**
     * The number of shorts requested per read; it is also passed to the file writer when writing
     * starts.
     */
    val frameSize: Int = 1024
    @Keep
    private var input: Long = 0
    @Keep
    private var pitch: Long = 0
    //用于C++中
    @Keep
    private var ptr: Long = 0
    @Volatile
    var recordState: RecordState = RecordState.STOP
    @Volatile
    var saveState : RecordState = RecordState.STOP

    /**
     * A single thread, so a second loop submitted while one runs would wait behind it.
     */
    private var executor: Executor = Executors.newSingleThreadExecutor()
    private val fileWriter = AacFileWriter()
    fun init(callback: AudioDataListener) {
        this.callback = callback

        // Native pitch state is set up once. Later calls only replace the callback; each call is
        // counted.
        if (instanceCount == 0) {
            // The sample rate matches the AudioRecord rate; bufferSize is 4096 unless it was
            // changed before the first init.
            initPitch(44100, bufferSize)
        }
        instanceCount++

        println("testccc   init:$instanceCount")
    }
    fun destroy() {
        // This guard stops an unmatched destroy from driving the counter negative or freeing
        // native state twice.
        if (instanceCount <= 0) {
            return
        }
        instanceCount--
        stop()
        releaseRecorder()
        // Native pitch state is shared, so only the last initialised instance frees it.
        if (instanceCount == 0) {
            cleanupPitch()
        }
        callback = null

        println("testccc   destroy:$instanceCount")
    }

    //释放录音器
    fun releaseRecorder() {
        try {
            audioRecord?.release()
            audioRecord = null
        } catch (e: Exception) {
            e.logError()
        }
    }

    /**
     * An existing recorder is reused. A recorder that fails to initialise is released and nulled,
     * so the next call builds a fresh one.
     */
    private fun initAudioRecord(): Boolean {
        if (audioRecord == null) {
            audioRecord = AudioRecord(
                MediaRecorder.AudioSource.MIC,
                44100,
                AudioFormat.CHANNEL_IN_DEFAULT,
                AudioFormat.ENCODING_PCM_16BIT,
                bufferSize
            )
        }
        if (audioRecord!!.state != AudioRecord.STATE_INITIALIZED) {
            "调音器:AudioRecord初始化失败".log()
            releaseRecorder()
            return false
        }
        return true
    }

    /**
     * Only START moves to PAUSE, so a stopped output stays stopped and resume will not revive it.
     */
    fun pause() {
        if (saveState == RecordState.START) {
            saveState = RecordState.PAUSE

        }
        if (recordState == RecordState.START) {
            recordState = RecordState.PAUSE
        }
    }

    fun resume() {
        if (saveState == RecordState.PAUSE) {
            saveState = RecordState.START
        }

        if (recordState == RecordState.PAUSE) {
            recordState = RecordState.START

        }
    }

    /**
     * Sends audio to the listener only; file writing happens only if recordState was already
     * START.
     */
    fun start() {
        if (!initAudioRecord()) {
            return
        }
        audioRecord!!.startRecording()
        saveState = RecordState.START
        startReadThread()
    }

    fun startSaving(path: String) {
        "yingu log start path $path".log()
        if (path.isEmpty()) {
            return
        }
        if (!initAudioRecord()) {
            return
        }
        audioRecord!!.startRecording()
        saveState = RecordState.START
        fileWriter.start(frameSize, path)
        recordState = RecordState.START
        startReadThread()
    }

    /**
     * Writes to the file without setting saveState, so the listener gets data only if saveState
     * was already START.
     */
    fun startPitchLog(path: String) {
        "yingu log start path $path".log()
        if (path.isEmpty()) {
            return
        }
        if (!initAudioRecord()) {
            return
        }
        audioRecord!!.startRecording()
        fileWriter.start(frameSize, path)
        recordState = RecordState.START
        startReadThread()
    }


    /**
     * Ends both outputs and the loop; the loop exits after its current read returns.
     */
    fun stop() {
        println("testccc   stop:$instanceCount")
        recordState = RecordState.STOP
        fileWriter.release()
        saveState = RecordState.STOP
        try {
            recording = false
            audioRecord?.stop()

        } catch (e: Exception) {
            e.logError()
        }
    }

    /**
     * Ends only file writing while listener delivery is paused or active, leaving capture running.
     * Otherwise it stops capture like stop, but does not catch exceptions from AudioRecord.stop.
     */
    fun stopQuietly() {
        recordState = RecordState.STOP
        fileWriter.release()
        if (saveState != RecordState.STOP) {
            return
        }
        recording = false
        audioRecord?.stop()
    }

    private external fun initPitch(sampleRate: Int, bufferSize: Int)
    private external fun cleanupPitch()

    /**
     * Setting recording before the task is queued lets a quick repeated call see it and return.
     */
    private fun startReadThread() {
        if (recording) {
            return
        }
        recording = true
        println("testccc   record:$instanceCount")
        executor.execute {
            recordLoop(this@RecordUtil)
        }
    }

}
