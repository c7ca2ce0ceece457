/*
 * Three building blocks of the metric page: a goal card with a progress ring and a grid of quick
 * stats, a tinted insight card, and a full-width feedback button. None of them holds state of its
 * own. Colours and texts come ready-made from the caller, with the accent and track shades passed
 * in separately, and the feedback click goes straight to onClick.
 */
package app.health.ui.components

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.Insights
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.health.ui.HeroQuickStat
import app.theme.AppDimens
import app.theme.AppTheme
import app.ui.components.cardSurface

/** The first compact stat's icon (the period's average) and the insight card's. */
val DefaultStatIcon: ImageVector get() = Icons.Outlined.Insights

/**
 * Today's figure against the daily goal: a ring filled to [progress] (0..1) around the metric's
 * icon, the value and how far it is to the goal, then the quick stats; a highlighted stat takes
 * the accent colour.
 */
@Composable
fun GoalProgressCard(
    progress: Float,
    accentColor: Color,
    trackColor: Color,
    value: String,
    icon: Painter,
    subtext: String,
    quickStats: List<HeroQuickStat>,
    modifier: Modifier = Modifier,
) {
    Column(
        modifier = modifier.fillMaxWidth().cardSurface().padding(AppDimens.cardPadding),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(AppDimens.itemSpacing),
    ) {
        // The ring is drawn first and the icon-and-value column second, so Box stacks the column
        // centred on top of the ring, inside its 160dp circle.
        Box(contentAlignment = Alignment.Center) {
            // Out-of-range progress is clamped before drawing. A value of 1.4 (goal passed) shows
            // a full ring and -0.2 shows an empty one, while the value and subtext still show
            // whatever the caller formatted.
            CircularProgressIndicator(
                progress = { progress.coerceIn(0f, 1f) },
                modifier = Modifier.size(160.dp),
                color = accentColor,
                strokeWidth = 12.dp,
                trackColor = trackColor,
            )
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Image(icon, contentDescription = null, modifier = Modifier.size(32.dp))
                Text(value, color = AppTheme.colors.textPrimary, style = MaterialTheme.typography.headlineMedium)
            }
        }
        Text(subtext, color = accentColor, style = MaterialTheme.typography.bodyLarge, textAlign = TextAlign.Center)
        // Stats go three to a row, and each column has weight 1f within its own row only. Five
        // stats therefore give a row of three thirds and a row of two halves, whose columns don't
        // line up with the first row. An empty list adds no rows.
        quickStats.chunked(3).forEach { row ->
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall)) {
                row.forEach { stat ->
                    Column(Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                        // A highlighted stat only tints its value with the accent; the label below
                        // stays secondary.
                        Text(
                            stat.value,
                            color = if (stat.highlighted) accentColor else AppTheme.colors.textPrimary,
                            style = MaterialTheme.typography.titleSmall,
                        )
                        Text(stat.label, color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.bodySmall)
                    }
                }
            }
        }
    }
}

/** The period's insight: a headline and a sentence on the trend, on a faint accent background. */
@Composable
fun InsightCard(
    title: String,
    message: String,
    accentColor: Color,
    icon: ImageVector,
    backgroundColor: Color,
    modifier: Modifier = Modifier,
) {
    // clip comes before background so the fill is cut to the 20dp rounded shape. padding comes
    // last so it insets the content, not the background.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(20.dp))
            .background(backgroundColor)
            .padding(AppDimens.cardPadding),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.itemSpacing),
    ) {
        // The icon keeps its fixed 24dp size and the text column gets the rest of the row, so a
        // long message wraps beside it.
        Icon(icon, contentDescription = null, tint = accentColor, modifier = Modifier.size(24.dp))
        Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spacingXs)) {
            Text(title, color = AppTheme.colors.textPrimary, style = MaterialTheme.typography.titleMedium)
            Text(message, color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
        }
    }
}

/** Opens the feedback form. */
@Composable
fun FeedbackButton(onClick: () -> Unit, modifier: Modifier = Modifier) {
    // The button spans the full width given by modifier. Its label is fixed rather than taken from
    // a parameter.
    OutlinedButton(onClick = onClick, modifier = modifier.fillMaxWidth()) {
        Text("ارسال بازخورد", style = MaterialTheme.typography.labelLarge)
    }
}
