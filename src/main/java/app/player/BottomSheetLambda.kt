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
 * kind picks the branch in invoke: 0 comes from the ContactFilter constructor and 1 from the
 * WinnersUiState one. content and onSelect are cast by kind, so the three must always be set
 * together, which only the two public constructors do.
 */
class BottomSheetLambda private constructor(
    private val kind: Int,
    val content: Any,
    val onDismiss: () -> Unit,
    val onSelect: Function<Unit>
) {

    /** Sheet content for a [ContactFilter]: preview, details and actions. */
    constructor(
        content: ContactFilter,
        onDismiss: () -> Unit,
        onSelect: () -> Unit
    ) : this(0, content, onDismiss, onSelect)

    /** Period filter bar for a [WinnersUiState]. */
    constructor(
        content: WinnersUiState,
        onSelect: (Int) -> Unit,
        onDismiss: () -> Unit
    ) : this(1, content, onDismiss, onSelect)

    /**
     * The casts below hold only while kind matches the constructor that built this instance.
     */
    @Suppress("UNCHECKED_CAST")
    @Composable
    operator fun invoke(sheetScope: Any) {
        // Any kind other than 0 falls through to the winners branch.
        when (kind) {
            0 -> {
                val filter = content as ContactFilter
                val onSelectAction = onSelect as () -> Unit
                val c = appColors()
                Column(Modifier.padding(bottom = AppDimens.sheetBottomPadding)) {
                    // Height is derived from the full width at 16:9, so a 360dp wide sheet gives a
                    // 202.5dp media area.
                    Box(
                        Modifier.fillMaxWidth()
                            .aspectRatio(16f / 9f)
                            .background(c.mediaBackground, RectangleShape)
                    ) {
                        ThumbnailImage(filter, Modifier.fillMaxSize(), null)
                        // Box draws later children on top, so this 20% black layer darkens the
                        // thumbnail but stays under the player and close button.
                        Box(
                            Modifier.fillMaxSize()
                                .background(Color.Black.copy(alpha = 0.2f), RectangleShape)
                        )

                        // Empty and whitespace-only contacts both count as no source.
                        if (filter.contacts.isNotBlank()) {
                            ExternalContentView(
                                contacts = filter.contacts,
                                modifier = Modifier.fillMaxSize()
                            )
                        } else {
                            // No playable source: show a disabled play button instead
                            X0_2.e(
                                {},
                                Modifier.align(Alignment.Center)
                                    .size(64.dp),
                                false,
                                null,
                                X0_2.n(c.primary, c.surface)
                            ) {
                                Icon(Icons.Default.PlayArrow, contentDescription = null)
                            }
                        }

                        // Declared last in the Box so it is drawn above the content view and the
                        // overlay.
                        X0_2.g(
                            onDismiss,
                            Modifier.align(Alignment.TopStart)
                                .padding(12.dp)
                                .size(36.dp)
                                .background(c.surface.copy(alpha = 0.7f), CircleShape)
                        ) {
                            Icon(Icons.Default.Close, contentDescription = null)
                        }
                    }

                    Column(Modifier.padding(AppDimens.contentPadding)) {
                        Row(verticalAlignment = Alignment.CenterVertically) {
                            CategoryChip(
                                filter.category,
                                containerColor = c.primary.copy(alpha = 0.12f),
                                contentColor = c.primary,
                                border = outlineBorder(1, c.primary.copy(alpha = 0.2f))
                            )
                            // Copied to a local so the null check can smart-cast it. The spacer is
                            // added only with the label, so a lone chip has no trailing gap.
                            val label = filter.label
                            if (label != null) {
                                Spacer(Modifier.width(AppDimens.itemSpacing))
                                IconStatLabel(
                                    R.drawable.ic_info,
                                    PersianNumberFormatter.toPersianDigits(label)
                                )
                            }
                        }
                        Text(
                            text = filter.title,
                            modifier = Modifier.padding(top = AppDimens.itemSpacing),
                            color = c.onSurface,
                            fontWeight = s_2.Y,
                            style = MaterialTheme.typography.titleMedium
                        )
                        // Copied to a local for the smart cast. A null description adds nothing,
                        // so there is no empty 4dp gap.
                        val description = filter.description
                        if (description != null) {
                            Text(
                                text = description,
                                modifier = Modifier.padding(top = 4.dp),
                                color = c.onSurfaceVariant,
                                style = MaterialTheme.typography.bodySmall
                            )
                        }

                        Row(
                            Modifier.fillMaxWidth()
                                .padding(top = AppDimens.contentPadding),
                            horizontalArrangement = Arrangement.spacedBy(AppDimens.itemSpacing)
                        ) {
                            // weight(1f) gives this button all the row width left after the fixed
                            // 44dp button and the spacing.
                            ActionButton(
                                label = "\u067e\u062e\u0634 \u06a9\u0627\u0645\u0644",
                                state = ActionButtonState.Enabled,
                                onClick = onSelectAction,
                                modifier = Modifier.weight(1f),
                                loading = false,
                                icon = R.drawable.ic_play
                            )
                            X0_2.i(
                                {},
                                Modifier.size(44.dp),
                                false,
                                null,
                                null,
                                null
                            )
                        }
                    }
                }
            }
            else -> {
                val item = content as WinnersUiState
                // This is the (Int) -> Unit passed to the WinnersUiState constructor.
                val onSelectFn = onSelect as (Int) -> Unit
                PeriodFilterBar(item.selectedPeriodIndex, item.periods, onSelectFn, onDismiss, null)
            }
        }
    }
}
