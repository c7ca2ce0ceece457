/*
 * Hands a composable one HydrationSoundPreviewPlayer that remember keeps across recompositions,
 * while DisposableEffect releases it when the caller leaves composition, so a preview stops with
 * its screen.
 */
@file:JvmName("HydrationSoundPreviewPlayerKt")

package com.quavevex.gam_iran.core.hydration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext

@Composable
fun rememberHydrationSoundPreviewPlayer(): HydrationSoundPreviewPlayer {
    val context = LocalContext.current
    val player = remember { HydrationSoundPreviewPlayer(context) }
    DisposableEffect(player) {
        onDispose { player.release() }
    }
    return player
}
