/*
 * Draws one of two home views, picked at construction, around one shared visibility flag. The
 * header hands settingsHost an action handler keyed by index. The overlay animates a scrim and a
 * bottom sheet from that same flag. Both pieces receive the same MutableState, so they can hide
 * the overlay themselves.
 */
package app.home

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.home2.HomeContent
import app.shared.settingsHost

// kind 0 draws the header, any other kind the dimmed overlay with the sliding sheet
class HomeScreenContent(
    private val kind: Int,
    private val content: HomeContent,
    private val onRetry: () -> Unit,
    private val onRefresh: () -> Unit,
    private val onOpenDetail: () -> Unit,
    private val visibilityState: MutableState<Boolean>,
) {
    @Composable
    operator fun invoke() {
        when (kind) {
            0 -> {
                // Remembered against the three callbacks, so a new lambda is built only when one
                // of them changes.
                val onAction = remember(onRetry, onRefresh, onOpenDetail) {
                    { index: Int ->
                        visibilityState.value = false
                        // Index 0 retries and 1 refreshes. Every other index, such as 2 or -1,
                        // opens the detail, always after the overlay has been hidden.
                        when (index) {
                            0 -> onRetry()
                            1 -> onRefresh()
                            else -> onOpenDetail()
                        }
                    }
                }
                settingsHost(content.greeting, content.displayName, onAction)
            }
            else -> Box(Modifier.fillMaxSize()) {
                AnimatedVisibility(visibilityState.value, enter = fadeIn(), exit = fadeOut()) {
                    HomeScrim(visibilityState)
                }
                // slideInVertically { it } starts the sheet one full height below its
                // bottom-aligned place, so it rises from off screen and leaves the same way.
                AnimatedVisibility(
                    visibilityState.value,
                    modifier = Modifier.align(Alignment.BottomCenter),
                    enter = slideInVertically { it },
                    exit = slideOutVertically { it },
                ) {
                    HomeSheet(content, onRetry, onRefresh, onOpenDetail, visibilityState)
                }
            }
        }
    }
}
