/*
 * Callback interface that receives raw audio data as a byte array.
 */
package app.audio

interface AudioDataListener {
    fun onAudioData(audioData: ByteArray)
}
