/*
 * On any MediaPlayer error, sets the playing flag to false and returns true, telling MediaPlayer
 * the error was handled.
 */
package app.player

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

class PlaybackErrorListener(
    private val url: String,
    private val playingState: MutableState<Boolean>
) : MediaPlayer.OnErrorListener {
    override fun onError(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        playingState.value = false
        return true
    }
}
