/*
 * Plays a one-shot preview of a hydration sound from a raw resource while keeping at most one
 * MediaPlayer alive. Each play call first releases the previous player, and the player is released
 * again when playback completes or setup throws.
 */
package com.quavevex.gam_iran.core.hydration

import android.content.Context
import android.media.AudioAttributes
import android.media.MediaPlayer

class HydrationSoundPreviewPlayer(context: Context) {
    private val appContext = context.applicationContext
    private var mediaPlayer: MediaPlayer? = null

    fun play(soundId: String) {
        release()
        val rawResId = HydrationSoundCatalog.rawResFor(soundId)
        // A null descriptor ends the call without playing anything.
        val afd = appContext.resources.openRawResourceFd(rawResId) ?: return
        try {
            MediaPlayer().apply {
                setAudioAttributes(
                    AudioAttributes.Builder()
                        .setUsage(AudioAttributes.USAGE_MEDIA)
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .build()
                )
                setDataSource(afd.fileDescriptor, afd.startOffset, afd.length)
                setOnCompletionListener { this@HydrationSoundPreviewPlayer.release() }
                prepare()
                // The player is stored only after prepare returns, so the completion listener and
                // release() act on it only once it is ready.
                mediaPlayer = this
                start()
            }
        } catch (e: Exception) {
            release()
        } finally {
            // The descriptor is closed on every path, since setDataSource has already taken what
            // it needs.
            afd.close()
        }
    }

    fun release() {
        mediaPlayer?.release()
        mediaPlayer = null
    }
}
