/*
 * Bundles sheet content with its dismiss and select callbacks, then draws it when invoked as a
 * composable. The private constructor takes a kind tag, untyped content and an untyped callback.
 * The public constructor sets the kind to 1 and accepts a WinnersUiState and an Int callback.
 * invoke branches on the kind, casts the content and callback back to those types, and passes the
 * selected index, period list and callbacks to PeriodFilterBar.
 */
package app.player

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.dp
import app.contacts.ContactFilter
import app.ui.components.CategoryChip
import app.ui.components.ExternalContentView
import app.ui.components.IconStatLabel
import app.ui.components.ThumbnailImage
import app.ui.controls.ActionButton
import app.ui.controls.ActionButtonState
import app.ui.screens.PeriodFilterBar
import app.ui.screens.outlineBorder
import app.theme.AppDimens
import app.theme.appColors
import app.winners.WinnersUiState
import com.quavevex.gam_iran.R
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import t0.X0_2
import w1.s_2

/**
 * Content is held as Any and the callback as Function<Unit>, so one class can carry differently
 * typed sheets, with kind saying which typing applies.
 */
class BottomSheetLambda private constructor(
    private val kind: Int,
    val content: Any,
    val onDismiss: () -> Unit,
    val onSelect: Function<Unit>
) {

    /** Period filter bar for a [WinnersUiState]. */
    constructor(
        content: WinnersUiState,
        onSelect: (Int) -> Unit,
        onDismiss: () -> Unit
    ) : this(1, content, onDismiss, onSelect)

    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(sheetScope: Any) {
        // Only the else branch exists, so every kind renders the period filter bar.
        when (kind) {
            // Kind 0, the video player sheet, is app/videos/VideoPlayerSheetContent.kt.
            else -> {
                val item = content as WinnersUiState
                // At runtime this cast checks only that the value is a one-argument function, not
                // that it takes an Int, so the typed public constructor is what guarantees it.
                val onSelectFn = onSelect as (Int) -> Unit
                PeriodFilterBar(item.selectedPeriodIndex, item.periods, onSelectFn, onDismiss, null)
            }
        }
    }
}
