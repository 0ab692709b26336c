/*
 * Plays audio files and Flutter assets with MediaPlayer for calls coming from Flutter, and reports
 * durations. The players map holds at most one player per path. Each play call first stops and
 * releases any player stored under the same path, then stores the new one, and that player's
 * completion listener answers the caller's result and removes the entry. stop releases every
 * player and runs when the plugin detaches from the engine.
 */
package app.flutter.pigeon

import android.media.MediaPlayer
import android.os.Build
import app.pigeon.AudioApi
import helper.AssetFiles
import helper.MediaPlayers
import base.plugin.ActivityHolder
import io.flutter.FlutterInjector
import log.DebugLog

class AudioPlayerImpl : ActivityHolder(), AudioApi.Host {
    /**
     * Keyed by the path or asset key passed in. Entries leave through releasePlayer on completion,
     * or through stopAndReleasePlayer and stop.
     */
    val players: HashMap<String, MediaPlayer> = HashMap()

    override fun playFromPath(path: String, result: AudioApi.Result<Void?>?) {
        stopAndReleasePlayer(path)
        // Playback begins when the prepared listener fires, and result is answered only when
        // playback completes.
        val mediaPlayer = MediaPlayers.prepared(path)
        mediaPlayer.setOnPreparedListener { mp -> mp.start() }
        mediaPlayer.setOnCompletionListener { mp ->
            result?.success(null)
            // 释放资源
            releasePlayer(path)

        }
        players[path] = mediaPlayer

    }

    override fun onDetachedFromEngine() {
        super.onDetachedFromEngine()
        stop()
    }

    override fun playAsset(path: String, result: AudioApi.Result<Void?>?) {
        val anActivity = activity
        // Assets are opened through the activity. Without one, nothing plays and the call ends with
        // an error.
        if (anActivity == null) {
            result?.error(IllegalStateException("No activity to open the asset through"))
            return
        }
        stopAndReleasePlayer(path)
        DebugLog.log("nativelog AudioPigeonImpl playAssets $path,  ${FlutterInjector.instance().flutterLoader().getLookupKeyForAsset(path)}")
        val assetFd = AssetFiles.openFd(anActivity, path)
        val mediaPlayer = MediaPlayer()
        // use closes the asset descriptor once setDataSource returns, and MediaPlayer does not
        // need it kept open after that call.
        assetFd.use {
            mediaPlayer.setDataSource(it.fileDescriptor, it.startOffset, it.length)
        }
        mediaPlayer.prepare()
        mediaPlayer.setOnPreparedListener { mp -> mp.start() }
        mediaPlayer.setOnCompletionListener { mp ->
            result?.success(null)
            releasePlayer(path)
        }
        players[path] = mediaPlayer
    }

    /**停止该路径的播放器并清除*/
    fun stopAndReleasePlayer(path: String) {
        val player = players[path]
        if (player != null) {
            player.stop()
            player.release()
            players.remove(path)
        }
    }

    /**直接清除播放器*/
    fun releasePlayer(path: String) {
        val player = players[path]
        if (player != null) {
            player.release()
            players.remove(path)
        }
    }
    fun seekAndPlayAsset(path: String, position: Long, result: AudioApi.Result<Void?>?) {
        stopAndReleasePlayer(path)
        // Unlike playAsset, there is no check for a missing activity, so activity!! throws here.
        val assetFd = AssetFiles.openFd(activity!!, path)
        val mediaPlayer = MediaPlayer()
        assetFd.use {
            mediaPlayer.setDataSource(it.fileDescriptor, it.startOffset, it.length)
        }
        mediaPlayer.prepare()
        // The Long overload with SEEK_CLOSEST needs API 26. Older versions take an Int, so the
        // position is truncated with toInt. Playback starts in the seek-complete listener rather
        // than on prepare.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST)
        } else {
            mediaPlayer.seekTo(position.toInt())
        }
        mediaPlayer.setOnSeekCompleteListener { mp -> mp.start() }
        mediaPlayer.setOnCompletionListener { mp ->
            result?.success(null)
            releasePlayer(path)
        }
        players[path] = mediaPlayer
    }

    fun seekAndPlayFile(path: String, position: Long, result: AudioApi.Result<Void?>?) {
        stopAndReleasePlayer(path)
        val mediaPlayer = MediaPlayers.prepared(path)
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mediaPlayer.seekTo(position, MediaPlayer.SEEK_CLOSEST)
        } else {
            mediaPlayer.seekTo(position.toInt())
        }
        mediaPlayer.setOnSeekCompleteListener { mp -> mp.start() }
        mediaPlayer.setOnCompletionListener { mp ->
            result?.success(null)
            releasePlayer(path)
        }
        players[path] = mediaPlayer
    }

    override fun stop() {
        for (player in players.values) {
            player.stop()
            player.release()
        }
        players.clear()
    }

    override fun getDuration(path: String, result: AudioApi.Result<Long?>?) {
        try {
            // This player is never put in players. It exists only to read the duration in
            // milliseconds and is released in the prepared listener. Exceptions thrown while
            // creating it go to result.error.
            val mediaPlayer = MediaPlayers.prepared(path)
            mediaPlayer.setOnPreparedListener { mp ->
                notifyDurationAndRelease(
                    result
                    , mp
                )
            }
        } catch (e: Exception) {
            result?.error(e)
        }
    }

    override fun seekAndPlayFileOverride(
        path: String, position: Long, result: AudioApi.Result<Void?>?
    ) {
        seekAndPlayFile(path, position, result)
    }

    override fun seekAndPlayAssetOverride(
        path: String, position: Long, result: AudioApi.Result<Void?>?
    ) {
        seekAndPlayAsset(path, position, result)
    }

    override fun playPackageAsset(path: String, packageName: String, result: AudioApi.Result<Void?>?) {
        // Flutter keys a package's assets under packages/<name>/, so packageName foo and path
        // a.mp3 become packages/foo/a.mp3.
        playAsset("packages/$packageName/$path", result)
    }

    companion object {
        private fun notifyDurationAndRelease(
            result: AudioApi.Result<Long?>?,
            mp: MediaPlayer
        ) {
            result?.success(mp.duration.toLong())
            mp.release()
        }
    }
}
