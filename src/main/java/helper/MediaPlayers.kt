package helper

import android.media.MediaPlayer

/**
 * Players for files on the device, by path.
 */
object MediaPlayers {
    /**
     * A player prepared with the file at path. One that can't open or prepare the file is released
     * and the error thrown.
     */
    fun prepared(path: String): MediaPlayer {
        val mediaPlayer = MediaPlayer()
        try {
            mediaPlayer.setDataSource(path)
            mediaPlayer.prepare()
        } catch (e: Exception) {
            mediaPlayer.release()
            throw e
        }
        return mediaPlayer
    }
}
