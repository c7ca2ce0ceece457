/*
 * Builds stateless pieces of an event list from theme colours and dimensions: a clickable card
 * that shows an event's title in its accent colour, a header row that centres a heading and
 * subtitle between a spacer and an info button, a row pairing an icon badge with a label and a
 * value, and a province picker button. Each piece gets its data and click callbacks from the
 * caller and sends clicks straight back to it, so none of them keeps state between compositions.
 */
package app.factories

import com.quavevex.gam_iran.R
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.eventlist.EventListCardUi
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.components.IconBadge
import app.ui.components.InfoButton
import app.ui.components.SelectButton
import app.ui.components.outlineBorder
import com.quavevex.gam_iran.core.awards.WinnerAccent

// The event list's card, header and province button.

@Composable
fun WinnerBadge(
    event: EventListCardUi,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // This has no else branch, so a new WinnerAccent value needs its own colour here.
    val accent = when (event.accent) {
        WinnerAccent.Lime   -> AppColors.current.lime
        WinnerAccent.Violet -> AppColors.current.violet
        WinnerAccent.Coral  -> AppColors.current.coral
    }
    // The caller's modifier comes first and clickable comes after fillMaxWidth, so the click
    // target spans the card's full width.
    Card(
        modifier = modifier.fillMaxWidth().clickable(onClick = onClick),
        shape = RoundedCornerShape(AppDimens.cardCornerRadius),
        colors = CardDefaults.cardColors(containerColor = AppColors.current.card),
        border = outlineBorder(1, AppColors.current.border),
    ) {
        // The accent colours only the title text. The card's background and border always use the
        // theme's card and border colours.
        Text(
            text = event.title,
            color = accent,
        )
    }
}

@Composable
fun InfoSection(
    onInfoClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The weighted column takes all space the two 44.dp ends leave, so SpaceBetween has nothing
    // left to spread.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // This matches the 44.dp InfoButton on the other side, so the weighted column stays
        // centred in the row.
        Spacer(modifier = Modifier.size(44.dp))
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            // The heading and subtitle are fixed text literals, not values passed in by the
            // caller.
            Text(
                text = "\u0631\u0648\u06cc\u062f\u0627\u062f\u0647\u0627",
                color = AppColors.current.text,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.headlineSmall,
            )

            Text(
                text = "\u0686\u0627\u0644\u0634\u200c\u0647\u0627\u06cc \u0641\u0639\u0627\u0644 \u062f\u0631 \u0633\u0631\u0627\u0633\u0631 \u06a9\u0634\u0648\u0631",
                color = AppColors.current.subtitle,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        // The size is set here so the button always matches the spacer on the other side, whatever
        // InfoButton's own default size is.
        InfoButton(onClick = onInfoClick, modifier = Modifier.size(44.dp))
    }
}

/**
 * Shows an icon badge beside a coloured label over a darker value, with the label and badge taking
 * one colour.
 */
@Composable
private fun StatItem(
    icon: Int,
    color: Color,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The badge background is the same colour at 18% alpha, so it reads as a faint tint behind
        // the full-colour icon. A null contentDescription gives the icon no spoken description.
        IconBadge(
            icon = icon,
            tint = color,
            contentDescription = null,
            background = color.copy(alpha = 0.18f),
            iconSize = 16.dp,
            size = 36.dp,
        )
        // The weight gives the text the rest of the row after the 36.dp badge and the spacing, so
        // a long value wraps and is cut with an ellipsis after two lines.
        Column(modifier = Modifier.weight(1f)) {
            Text(
                text = title,
                color = color,
                style = MaterialTheme.typography.labelSmall,
            )
            Text(
                text = subtitle,
                color = AppColors.current.text,
                overflow = TextOverflow.Ellipsis,
                maxLines = 2,
                style = MaterialTheme.typography.bodyMedium,
            )
        }
    }
}

/**
 * The caller's text, which may be null, goes to SelectButton together with a fixed placeholder and
 * the location pin icon.
 */
@Composable
fun ProvinceButton(
    text: String?,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    SelectButton(
        text = text,
        onClick = onClick,
        modifier = modifier,
        placeholder = "\u0627\u0633\u062a\u0627\u0646",
        leadingIcon = R.drawable.ic_location_pin,
    )
}
