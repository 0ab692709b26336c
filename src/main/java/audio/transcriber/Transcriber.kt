/*
 * Turns recorded audio into note events: each chunk is scaled, resampled from 44100 to 16000 Hz
 * and cut into overlapping windows, which the pitch detector turns into dB spectrogram frames.
 * Every group of steps frames goes to the inference model, and frameProcessor turns its output
 * into NoteEvents for the callback. sampleOffset and frameOffset carry timing across steps and
 * pauses. init must run before start; pause keeps the offsets and the resampler for resume, while
 * stop also zeroes the offsets and closes the resampler.
 */
package audio.transcriber

import android.content.Context
import com.dorrerix.musicai.amt.Amt
import engine.AudioEngine
import kotlin.math.log10
import kotlin.math.max
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import logging.AppLog
import midi.NoteEvent
import model.AudioModels.AudioModelEntity

class Transcriber(
    private val callback: TranscriberCallback,
    private val audioModelEntity: AudioModelEntity
) {

    /**
     * 转录的示例个数
     */
    fun getStepCount(): Int {
        // Derived only from sampleOffset, so it moves when inference steps run or pause adds
        // buffered audio, and stop resets its input to zero.
        return frameProcessor.count(sampleOffset, 0)
    }

    /**
     * 实例化音高检测
     * 模型检测
     */
    suspend fun init(context: Context) {
        // Must finish before start, because until then pitchDetector and inferenceModel are null:
        // every window is dropped, and inferSteps returns without consuming frames.
        withContext(Dispatchers.IO) {
            AppLog.debug("MusicAiLog  transcriber  init")
            pitchDetector = PitchDetector()
            pitchDetector?.init(context, audioModelEntity)
            inferenceModel = InferenceModel(context, audioModelEntity)
        }
    }


    /**
     * 暂停后继续录制
     */
    suspend fun resume() {
        withContext(Dispatchers.IO) {
            AppLog.debug("MusicAiLog  transcriber  resume")
            // Pause leaves the resampler handle and both offsets in place, so recording continues
            // on the same timeline.
            startRecord()
        }
    }

    /**
     * 开始录制
     */
    suspend fun start() {
        withContext(Dispatchers.IO) {
            AppLog.debug("MusicAiLog  transcriber  start")
            startRecord()
        }

    }


    /**
     * 开始暂停录制
     */
    fun pause() {
        running = false
        AppLog.debug("MusicAiLog  transcriber  pause")
        // Adds the audio still buffered, in resampled samples, to sampleOffset before the buffers
        // are cleared below, so timing after resume matches the audio actually recorded; each
        // pending spectrogram frame counts as hopSize samples.
        sampleOffset += resampledSamples.size + toResampledCount(pendingSamples.size) + (spectrogramFrames.size * audioModelEntity.hopSize.toInt())
        // 由于这可能在转录完全结束之前调用，
        // 清除相关的缓冲区。
        recorder.stop()
        resampledSamples.clear()
        pendingSamples.clear()
        spectrogramFrames.clear()
    }

    /**
     * 接收录制数据
     */
    private fun recordData(data: FloatArray) {
        if (!running) return
        // Accumulate samples, then send to processing chain.
        pendingSamples.addAll(data.map { it / 32768f })
        processFrames()
    }

    /**
     * 停止并清除一些对象
     */
    fun release() {
        AppLog.debug("MusicAiLog  transcriber  release")
        stop()
        recorder.release()
        AudioEngine.setListener(1, null)
        AudioEngine.setListener(3, null)
    }

    /**
     * Set by startRecord and cleared by pause; recordData, processFrames and inferSteps check it,
     * so work stops between windows and between steps.
     */
    private var running = false

    private var inferenceModel: InferenceModel? = null
    private var pitchDetector: PitchDetector? = null
    private val recorder = Recorder()

    /** Frame processing chain. */
    private var pendingSamples = mutableListOf<Float>()
    private var resampledSamples = mutableListOf<Float>()
    private var spectrogramFrames = mutableListOf<Array<FloatArray>>()

    /** Number of input samples processed by a step. */
    private var sampleOffset = 0

    /** Number of frames processed by a step. */
    private var frameOffset = 0

    private val frameProcessor =
        FrameProcessor(this.audioModelEntity)

    /**
     * 开始录制
     */
    private fun startRecord() {
        AppLog.debug("MusicAiLog  startRecord isRunning=${running}")
        // A second start or resume while recording returns here, so recorder.start is not called
        // twice.
        if (running) return
        running = true
        // Initializing the resampler.
        val channels =
            if (audioModelEntity.ver.contains("violin")) 4 else 2
        // Converts 44100 Hz input to 16000 Hz. The first argument is 4 when ver contains "violin",
        // otherwise 2. A resume after pause keeps the handle opened by start; stop closes it.
        if (resamplerHandle == -1L) resamplerHandle = resampler.fullResampleInit(
            channels,
            1,
            44100,
            16000
        )
        recorder.start(::recordData, callback::recordDataUpdate)
    }

    /**
     * Stops any ongoing recording or transcription.
     */
    fun stop() {
        AppLog.debug("MusicAiLog  transcriber  stop")
        // pause must run first, because it adds buffered audio to sampleOffset, which the next
        // lines reset to zero.
        pause()
        frameOffset = 0
        sampleOffset = 0

        // Stopping the resampler.
        if (resamplerHandle != -1L) {
            resampler.fullResampleClose(resamplerHandle)
            resamplerHandle = -1L
        }
    }

    private var useModel = true


    // The number of frames we skip over frame-by-frame inference on. 2 means we infer every
    // other frame, 3 would be one in three frames, etc.
    private val frameHop = 2
    private fun processFrames() {
        val fftWindowSize = audioModelEntity.windowSize.toInt()
        val spectrogramSize = audioModelEntity.spectrogramSize.toInt()
        // Resample samples.
        if (pendingSamples.size > 0) {
            val resampledSamplesBatch =
                resampler.fullResampleProcess(resamplerHandle, pendingSamples.toFloatArray())
            resampledSamples.addAll(resampledSamplesBatch.asList())
            pendingSamples.clear()
        }

        // Add spectrogram frames.
        while (resampledSamples.size >= fftWindowSize) {
            if (!running) return
            val frameSamples = resampledSamples.subList(0, fftWindowSize).toFloatArray()

            // Advancing by hopSize rather than fftWindowSize makes successive windows overlap by
            // fftWindowSize minus hopSize samples.
            resampledSamples =
                resampledSamples.subList(audioModelEntity.hopSize.toInt(), resampledSamples.size).toMutableList()

            if (useModel) {
                // A null result drops this window; the buffer has already moved on by hopSize, so
                // the loop still advances.
                val frame = pitchDetector?.process(frameSamples)
                    ?: continue
                // dB conversion.
                val spectrogramFrame = Array(spectrogramSize) { FloatArray(1) }
                for (i in frame.indices) {
                    spectrogramFrame[i][0] =
                        (10 * log10(max(frame[i][0], 1e-10))).toFloat()
                }
                spectrogramFrames.add(spectrogramFrame)
            } else {
                // Without the model each window yields an all-zero frame, so frame counts and
                // offsets keep advancing.
                val spectrogramFrame = Array(spectrogramSize) { FloatArray(1) }
                spectrogramFrames.add(spectrogramFrame)
            }

            inferSteps()
        }
    }

    private fun inferSteps() {
        while (spectrogramFrames.size >= audioModelEntity.steps) {
            if (!running) return
            val model = inferenceModel ?: return
            val outputNotesList: List<NoteEvent>?
            val modelInputSpectrogram =
                spectrogramFrames.subList(0, audioModelEntity.steps.toInt())
            spectrogramFrames =
                spectrogramFrames.subList(frameHop, spectrogramFrames.size).toMutableList()

            if (useModel) {
                val predictionOutputs =
                    model.predict(modelInputSpectrogram.toTypedArray())
                val processedResults = frameProcessor
                    .processPredictions(frameOffset, sampleOffset, predictionOutputs)
                outputNotesList = processedResults.first
                callback.onResults(outputNotesList)
                frameOffset = processedResults.second
            } else {
                frameOffset += frameHop
            }

            // With a hopSize of 160, for example, each step adds 2 × 160 = 320 to sampleOffset,
            // matching the frameHop frames just consumed.
            sampleOffset += frameHop * audioModelEntity.hopSize.toInt()

        }
    }

    /**
     * -1 means no resampler is open; startRecord opens one only in that case, and stop closes it
     * and restores -1.
     */
    private var resamplerHandle: Long = -1

    private val resampler = Amt()


}
