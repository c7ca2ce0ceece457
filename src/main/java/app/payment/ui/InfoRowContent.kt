/*
 * Renders the fields of an InfoRowModel. InfoRow emits a header row, a fixed spacer and a row of
 * tag chips. The header pairs a tinted icon tile with a text column holding the title and an
 * optional subtitle. InfoRowDescription renders the description text on its own, so the caller
 * decides where it goes. A blank subtitle or tag is treated as absent and skipped, but the title
 * is always drawn.
 */
package app.payment.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.R
import app.theme.AppColors
import app.theme.AppDimens
import app.payment.model.InfoRowModel
import app.ui.chip.InfoChip
import app.ui.icon.IconBox

@Composable
fun InfoRowDescription(item: InfoRowModel) {
    Text(
        text       = item.description,
        color      = AppColors.current.textSecondary,
        lineHeight = MaterialTheme.typography.bodyLarge.lineHeight,
        style      = MaterialTheme.typography.bodyMedium,
    )
}

@Composable
fun InfoRow(item: InfoRowModel) {
    // InfoRow has no wrapping container, so this Row, the Spacer and the chip Row are placed by
    // the caller's layout.
    Row(
        modifier              = Modifier.fillMaxWidth(),
        verticalAlignment     = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppDimens.contentSpacing),
    ) {
        IconBox(
            icon            = R.drawable.ic_info_row,
            iconTint        = AppColors.current.accentIcon,
            contentDesc     = null,
            backgroundColor = AppColors.current.accent.copy(alpha = 0.18f),
            iconSize        = 24.dp,
            size            = 52.dp,
        )
        Column(
            modifier            = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(4.dp),
        ) {
            Text(
                text       = item.title,
                color      = AppColors.current.textPrimary,
                fontWeight = FontWeight.SemiBold,
                overflow   = TextOverflow.Ellipsis,
                maxLines   = 2,
                style      = MaterialTheme.typography.titleMedium,
            )
            // isNotBlank also drops whitespace-only subtitles, and spacedBy adds its 4dp gap only
            // between drawn children, so no empty line or stray gap appears.
            if (item.subtitle.isNotBlank()) {
                Text(
                    text      = item.subtitle,
                    color     = AppColors.current.textSecondary,
                    overflow  = TextOverflow.Ellipsis,
                    maxLines  = 1,
                    style     = MaterialTheme.typography.bodySmall,
                )
            }
        }
    }
    Spacer(Modifier.height(AppDimens.blockSpacing))
    // If both tags are blank, this row is empty but the blockSpacing spacer above still takes its
    // height.
    Row(horizontalArrangement = Arrangement.spacedBy(AppDimens.itemSpacing)) {
        if (item.primaryTag.isNotBlank()) {
            InfoChip(
                icon = R.drawable.ic_tag_primary,
                text = item.primaryTag,
            )
        }
        if (item.secondaryTag.isNotBlank()) {
            InfoChip(
                icon = R.drawable.ic_tag_secondary,
                text = item.secondaryTag,
            )
        }
    }
}
