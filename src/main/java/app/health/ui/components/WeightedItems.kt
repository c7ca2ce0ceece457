/*
 * Lays out one rounded, surface-coloured card per CompactStatItem in a single row. Only the icon
 * takes color; the value and label use the theme's on-surface text colours. Items never wrap, so
 * more items just make narrower cards, and an empty list leaves an empty row.
 */
package app.health.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.stats.ui.CompactStatItem
import app.theme.AppColors
import app.theme.AppDimens

// The compact stats row of the health screen.
@Composable
fun WeightedItems(
  items: List<CompactStatItem>,
  color: Color,
  modifier: Modifier = Modifier
) {
  Row(
    modifier = modifier.fillMaxWidth(),
    horizontalArrangement = Arrangement.spacedBy(AppDimens.M)
  ) {
    // All columns have equal weight. With 3 items, each gets a third of the width left after the
    // two gaps of AppDimens.M.
    items.forEach { item ->
      Column(
        modifier = Modifier
          .weight(1f)
          .clip(RoundedCornerShape(20.dp))
          .background(AppColors.current.SurfaceVariant)
          .padding(AppDimens.ItemPadding),
        verticalArrangement = Arrangement.spacedBy(AppDimens.XS)
      ) {
        // The icon has no content description; the value and label texts carry the meaning for
        // accessibility.
        Icon(
          imageVector = item.icon,
          contentDescription = null,
          tint = color,
          modifier = Modifier.size(18.dp)
        )
        // The value sits above the label, and both wrap within the card's share of the row's
        // width.
        Text(
          item.value,
          style = MaterialTheme.typography.bodyLarge,
          color = AppColors.current.OnSurface
        )
        Text(
          item.label,
          style = MaterialTheme.typography.titleMedium,
          color = AppColors.current.OnSurfaceVariant
        )
      }
    }
  }
}
