/*
 * Plays local audio files and Flutter assets on request from Flutter and stores each active
 * MediaPlayer in players under the path it was asked for. Every play call works the same way: it
 * stops and releases any player already under that path, builds and prepares a new one, and adds
 * listeners. One listener starts playback once the player is prepared or has finished seeking. The
 * other answers the Flutter callback when playback ends and removes the entry through
 * releasePlayer. stop and stopAll release every held player at once, and the companion functions
 * are the listener bodies.
 */
package app.flutter.bridge

import android.media.MediaPlayer
import android.os.Build
import base.plugin.ActivityHolder
import helper.AssetFiles
import helper.MediaPlayers
import io.flutter.FlutterInjector
import log.DebugLog as Logger
import pigeon.AudioHostPigeon.AudioHostApi
import pigeon.AudioHostPigeon.ResultCallback

/**
 * Plays audio files and Flutter assets, keeping one MediaPlayer per path.
 */
class AudioPlayerHandler : ActivityHolder(), AudioHostApi {

    /**
     * Keyed by the path exactly as the play call received it, so a package asset is keyed by its
     * "packages/…" form. An entry stays until playback completes, the same path is played again,
     * or stop runs.
     */
    private val players = HashMap<String, MediaPlayer>()

    /**
     * Players are released inside the loop and the map is cleared only afterwards, because
     * removing entries while forEach walks the HashMap would throw
     * ConcurrentModificationException.
     */
    override fun stop() {
        players.forEach { (_, player) ->
            player.stop()
            player.release()
        }
        players.clear()
    }

    override fun stopAll() {
        // The ActivityHolder version runs first, then stop releases every player held here.
        super.stopAll()
        stop()
    }

    override fun play(path: String, result: ResultCallback<Void?>?) {
        // Dropping the previous player for this path first means the map holds at most one player
        // per path, and the player it replaces is stopped and released rather than left running.
        stopAndRelease(path)
        // If the file can't be opened or prepared, the player is released and never stored in the
        // map.
        val mediaPlayer = MediaPlayers.prepared(path)
        mediaPlayer.setOnPreparedListener { startOnPrepared(mediaPlayer, it) }
        // The result callback is answered when playback finishes, not when it starts, so the
        // Flutter call stays pending for the length of the sound.
        mediaPlayer.setOnCompletionListener { onUrlCompleted(result, this, path, it) }
        players[path] = mediaPlayer
    }

    override fun playTime(path: String, time: Long, result: ResultCallback<Void?>?) {
        stopAndRelease(path)
        val mediaPlayer = MediaPlayers.prepared(path)
        // The seekTo overload that takes a Long and a mode exists only from API 26. Older devices
        // get the int form, where time is narrowed with toInt. Time is in milliseconds, so 90000
        // seeks to 1:30.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer.seekTo(time, MediaPlayer.SEEK_CLOSEST)
        } else {
            mediaPlayer.seekTo(time.toInt())
        }
        // Playback starts only after the seek completes, so it begins at the requested time
        // instead of at zero.
        mediaPlayer.setOnSeekCompleteListener { startOnSeekUrl(mediaPlayer, it) }
        mediaPlayer.setOnCompletionListener { onSeekUrlCompleted(result, this, path, it) }
        players[path] = mediaPlayer
    }

    override fun playAssetsPackage(path: String, packageName: String, result: ResultCallback<Void?>?) {
        // For example, package "audio_kit" and path "sounds/a.mp3" become
        // "packages/audio_kit/sounds/a.mp3". That string is then both the asset opened and the map
        // key.
        playAssets(path = "packages/$packageName/$path", result = result)
    }

    override fun playAssets(path: String, result: ResultCallback<Void?>?) {
        // Assets are opened through the activity, so without one nothing plays and the call ends
        // with an error.
        if (currentActivity == null) {
            result?.onError(IllegalStateException("No activity to open the asset through"))
            return
        }
        stopAndRelease(path)
        // The Flutter loader's lookup key is only logged. The asset that is opened is path as
        // given.
        Logger.log("nativelog AudioPigeonImpl playAssets $path,  ${FlutterInjector.instance().flutterLoader().getLookupKeyForAsset(path)}")
        val assetFD = AssetFiles.openFd(currentActivity!!, path)
        val mediaPlayer = MediaPlayer()
        // The asset descriptor is closed by use once setDataSource has read it. The offset and
        // length pick out this asset's slice of the packaged file.
        assetFD.use { mediaPlayer.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
        mediaPlayer.prepare()
        mediaPlayer.setOnPreparedListener { startAssetOnPrepared(mediaPlayer, it) }
        mediaPlayer.setOnCompletionListener { onAssetCompleted(result, this, path, it) }
        players[path] = mediaPlayer
    }

    /**
     * A throwaway player that is never stored. Errors from setDataSource or prepare release it and
     * go to onError.
     */
    override fun getAudioDuration(path: String, result: ResultCallback<Long>?) {
        try {
            val mediaPlayer = MediaPlayers.prepared(path)
            // The duration is read, and the player released, inside finishWithDuration.
            mediaPlayer.setOnPreparedListener {
                finishWithDuration(result, it)
            }
        } catch (e: Exception) {
            result?.onError(e)
        }
    }

    override fun playAssetsTime(path: String, time: Long, result: ResultCallback<Void?>?) {
        stopAndRelease(path)
        // This needs an attached activity. When none is attached, the !! throws here before any
        // player is made.
        val assetFD = AssetFiles.openFd(currentActivity!!, path)
        val mediaPlayer = MediaPlayer()
        assetFD.use { mediaPlayer.setDataSource(it.fileDescriptor, it.startOffset, it.length) }
        mediaPlayer.prepare()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer.seekTo(time, MediaPlayer.SEEK_CLOSEST)
        } else {
            mediaPlayer.seekTo(time.toInt())
        }
        mediaPlayer.setOnSeekCompleteListener { startOnSeekAsset(mediaPlayer, it) }
        mediaPlayer.setOnCompletionListener { onSeekAssetCompleted(result, this, path, it) }
        players[path] = mediaPlayer
    }

    /**
     * Releases without stopping, because it is reached from completion listeners after playback
     * has already ended. It does nothing when the path has no entry.
     */
    fun releasePlayer(path: String) {
        players[path]?.let {
            it.release()
            players.remove(path)
        }
    }

    /**
     * Unlike releasePlayer, this stops the player before releasing it, because it may still be
     * playing. It does nothing when the path has no entry.
     */
    fun stopAndRelease(path: String) {
        players[path]?.let {
            it.stop()
            it.release()
            players.remove(path)
        }
    }

    companion object {
        fun finishWithDuration(result: ResultCallback<Long>?, mediaPlayer: MediaPlayer) {
            // Duration is in milliseconds and is -1 if MediaPlayer can't report one. The player is
            // released after the callback, since it is never stored in the map.
            result?.onSuccess(mediaPlayer.duration.toLong())
            mediaPlayer.release()
        }

        /**
         * All four completion handlers do the same thing: they report success with no value, then
         * remove and release the entry for path on the handler passed in.
         */
        fun onAssetCompleted(result: ResultCallback<Void?>?, audioPlayer: AudioPlayerHandler, path: String, mediaPlayer: MediaPlayer) {
            result?.onSuccess(null)
            audioPlayer.releasePlayer(path)
        }

        fun onUrlCompleted(result: ResultCallback<Void?>?, audioPlayer: AudioPlayerHandler, path: String, mediaPlayer: MediaPlayer) {
            result?.onSuccess(null)
            audioPlayer.releasePlayer(path)
        }

        fun onSeekAssetCompleted(result: ResultCallback<Void?>?, audioPlayer: AudioPlayerHandler, path: String, mediaPlayer: MediaPlayer) {
            result?.onSuccess(null)
            audioPlayer.releasePlayer(path)
        }

        fun onSeekUrlCompleted(result: ResultCallback<Void?>?, audioPlayer: AudioPlayerHandler, path: String, mediaPlayer: MediaPlayer) {
            result?.onSuccess(null)
            audioPlayer.releasePlayer(path)
        }

        /**
         * All four start handlers start the first argument. The second argument is the player
         * handed to the listener, which is the same object.
         */
        fun startOnPrepared(audioPlayer: MediaPlayer, mediaPlayer: MediaPlayer) {
            audioPlayer.start()
        }

        fun startAssetOnPrepared(audioPlayer: MediaPlayer, mediaPlayer: MediaPlayer) {
            audioPlayer.start()
        }

        fun startOnSeekAsset(audioPlayer: MediaPlayer, mediaPlayer: MediaPlayer) {
            audioPlayer.start()
        }

        fun startOnSeekUrl(audioPlayer: MediaPlayer, mediaPlayer: MediaPlayer) {
            audioPlayer.start()
        }
    }
}
