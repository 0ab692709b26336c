/*
 * Encodes PCM chunks to AAC with a MediaCodec encoder and writes each encoded audio frame to a
 * file behind a 7-byte ADTS header. start creates the encoder, opens the output file and caches
 * the codec's buffer arrays and one reused BufferInfo. pushAudioData then passes each chunk to
 * encodeFrame, which queues it and drains whatever output is ready. release stops the codec and
 * closes the file, so start must come before any encoding.
 */
package app.audio

import android.media.MediaCodec
import android.media.MediaCodecInfo
import android.media.MediaFormat
import log.DebugLog
import java.io.File
import java.io.FileOutputStream
import java.nio.ByteBuffer

class AacFileWriter {

    val logTag = "AudioFileWriterLog"
    var filePath = ""

    var codec: MediaCodec? = null
    var outputStream: FileOutputStream? = null
    var inputBuffers: Array<ByteBuffer>? = null
    var outputBuffers: Array<ByteBuffer>? = null
    var bufferInfo: MediaCodec.BufferInfo? = null
    var presentationTimeUs: Long = 0
    var stopped = false

    // ADTS 帧头，打包AAC裸流以便播放
    fun writeAdtsHeader(packet: ByteArray, packetLen: Int) {
        val profile = 2 // AAC LC
        val freqIdx = 4 // 44100
        val chanCfg = 1 // 单声道

        packet[0] = 0xFF.toByte()
        packet[1] = 0xF9.toByte()
        packet[2] = (((profile - 1) shl 6) + (freqIdx shl 2) + (chanCfg shr 2)).toByte()
        packet[3] = (((chanCfg and 3) shl 6) + (packetLen shr 11)).toByte()
        packet[4] = ((packetLen and 0x7FF) shr 3).toByte()
        packet[5] = (((packetLen and 7) shl 5) + 0x1F).toByte()
        packet[6] = 0xFC.toByte()
    }

    /**
     * The sample rate, channel count and AAC LC profile set here must match the constants that
     * writeAdtsHeader hard-codes, or the headers will describe the frames wrongly. The codec is
     * only configured here, and start calls start on it.
     */
    fun createEncoder(minBufferSize: Int): MediaCodec {
        val mime = "audio/mp4a-latm"
        val codec = MediaCodec.createEncoderByType(mime)
        val format = MediaFormat.createAudioFormat(mime, 44100, 1)
        format.setInteger(MediaFormat.KEY_AAC_PROFILE,
                MediaCodecInfo.CodecProfileLevel.AACObjectLC)
        format.setInteger(MediaFormat.KEY_MAX_INPUT_SIZE, minBufferSize)
        format.setInteger(MediaFormat.KEY_CHANNEL_MASK, 2)
        format.setInteger(MediaFormat.KEY_BIT_RATE, 96000)
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE)

        return codec
    }

    /**
     * An empty audioPath leaves the writer without a codec, and pushAudioData makes the same check
     * and returns early. A failure while creating the encoder or opening the file is only printed,
     * which leaves codec or outputStream null.
     */
    fun start(minBufferSize:Int, audioPath:String) {
        this.filePath = audioPath
        if (filePath.isEmpty()) {
            return
        }
        val file = File(filePath)
        file.mkdirs()
        if (file.exists()) {
            file.delete()
        }
        try {
            codec = createEncoder(minBufferSize)
            codec?.start()
            outputStream = FileOutputStream(File(audioPath))
            bufferInfo = MediaCodec.BufferInfo()
            inputBuffers = codec!!.inputBuffers
            outputBuffers = codec!!.outputBuffers
            presentationTimeUs = 0
            stopped = false
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    fun encodeFrame(buffer: ByteArray, length: Int) {
        try {
            val codec = this.codec!!
            // Waits up to 10000 µs for a free input buffer. If none frees up, this chunk is
            // dropped and pending output is not drained until the next call.
            val inputBufferIndex = codec.dequeueInputBuffer(10000)
            if (inputBufferIndex < 0) {
                return
            }
            val inputBuffer = inputBuffers!![inputBufferIndex]
            inputBuffer.clear()
            inputBuffer.put(buffer)
            inputBuffer.limit(buffer.size)

            codec.queueInputBuffer(inputBufferIndex, 0, buffer.size, 0, 0)

            // 编码输出数据获取编码后的数据
            var outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo!!, 10000)
            // Drains every output buffer ready now. Each one but the codec config becomes a separate
            // ADTS frame.
            while (outputBufferIndex >= 0) {
                val outputBuffer = outputBuffers!![outputBufferIndex]
                outputBuffer.position(bufferInfo!!.offset)
                outputBuffer.limit(bufferInfo!!.offset + bufferInfo!!.size)

                // 打包 ADTS 帧头
                val packet = ByteArray(bufferInfo!!.size + 7)
                writeAdtsHeader(packet, packet.size)
                outputBuffer.get(packet, 7, bufferInfo!!.size)
                outputBuffer.position(bufferInfo!!.offset)
                // Codec-config buffers are still read and released, but only audio frames reach
                // the file.
                if ((bufferInfo!!.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG) == 0) {
                    outputStream?.write(packet)
                }

                codec.releaseOutputBuffer(outputBufferIndex, false)
                outputBufferIndex = codec.dequeueOutputBuffer(bufferInfo!!, 10000)
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * After this, codec is null, so a later pushAudioData reaches codec!! in encodeFrame, where
     * the exception is caught and printed.
     */
    fun release() {
        DebugLog.log("$logTag release")
        stopped = true
        codec?.stop()
        codec?.release()
        codec = null
        outputStream?.close()
    }

    fun pushAudioData(audioRecordData: ByteArray, length: Int) {
        if (filePath.isEmpty()) {
            return
        }
        encodeFrame(audioRecordData, length)
    }
}
