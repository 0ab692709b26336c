/*
 * Serves Flutter's PlaybackApi host calls by driving a Transcriber, and sends its volume and seek
 * updates back through the PlaybackApi Flutter side. Host calls delegate to private helpers that
 * log and then call the transcriber. Long arguments are narrowed to Int along the way. Transcriber
 * callbacks are posted to the main thread through the attached activity's lifecycle scope, so
 * updates are dropped while no activity is attached.
 */
package com.dorrerix.flutter.sdk.flutter_sdk_practice.pigeonsimpl

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.lifecycleScope
import audio.transcriber.Transcriber
import base.plugin.ActivityHolder
import io.flutter.embedding.engine.plugins.FlutterPlugin
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import logging.Logger
import pigeon.PlaybackApi

class FilePlayApiImpl(
    flutterPluginBinding: FlutterPlugin.FlutterPluginBinding
) : ActivityHolder(), PlaybackApi.HostApi, LifecycleObserver {

    private val playbackApi = PlaybackApi.FlutterApi(flutterPluginBinding.binaryMessenger)

    /**
     * The seek callback widens the transcriber's Int position to Long for the Flutter API. The
     * replies to both Flutter calls are ignored.
     */
    private val transcriber = Transcriber(
        setVolumeCallback = { volume -> callFlutterApi { playbackApi.setVolumeValue(volume) { } } },
        seekCallback = { position -> callFlutterApi { playbackApi.seekToPosition(position.toLong()) { } } }
    )

    fun playResultAudio(audioPath: String, position: Long, startOffset: Long, endOffset: Long) {
        Logger.log("RoomController  playResultAudio $audioPath $position $startOffset $endOffset ")
        // toInt keeps only the low 32 bits, so 2147483648 becomes -2147483648 rather than being
        // rejected.
        startAudioPlayback(audioPath, position.toInt(), startOffset.toInt(), endOffset.toInt())
    }

    private fun startAudioPlayback(
        url: String,
        position: Int,
        startOffset: Int,
        endOffset: Int
    ) {
        Logger.log("MusicAiLog  transcriber  playResultAudio")
        transcriber.play(url, position, startOffset, endOffset)
    }

    private fun stopAudioPlayback() {
        Logger.log("MusicAiLog  transcriber  stopAudioPlay")
        transcriber.stop()
    }

    override fun stopResultAudio() {
        Logger.log("RoomController stopResultAudio")
        stopAudioPlayback()
    }

    override fun playAudio(url: String, position: Long, startOffset: Long, endOffset: Long) {
        playResultAudio(url, position, startOffset, endOffset)
    }

    // Runs the Flutter call on the main thread of the attached activity, if any
    private fun callFlutterApi(action: () -> Unit) {
        // The coroutine is tied to that activity's lifecycle, so a queued call is cancelled if the
        // activity is destroyed first.
        lifecycleActivity?.lifecycleScope?.launch(Dispatchers.Main) {
            action()
        }
    }
}
