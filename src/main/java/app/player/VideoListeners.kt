package app.player

import android.media.MediaPlayer
import androidx.compose.runtime.MutableState

/** Marks the player prepared and starts the video (the player sheet's VideoView). */
class VideoPreparedListener(private val isPrepared: MutableState<Boolean>) : MediaPlayer.OnPreparedListener {
    override fun onPrepared(player: MediaPlayer) {
        isPrepared.value = true
        player.start()
    }
}

/** Marks the player prepared once the first frame is drawn. */
class VideoInfoListener(private val isPrepared: MutableState<Boolean>) : MediaPlayer.OnInfoListener {
    override fun onInfo(player: MediaPlayer?, what: Int, extra: Int): Boolean {
        if (what == MediaPlayer.MEDIA_INFO_VIDEO_RENDERING_START) isPrepared.value = true
        return false
    }
}
