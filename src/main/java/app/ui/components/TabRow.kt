/*
 * Lays out one equal-width text tab per title, each with an underline bar that is coloured only
 * under the selected tab. A tap reports the tab's index to onSelect, and the caller owns
 * selectedIndex, so nothing changes on screen until the caller passes the new index back.
 */
package app.ui.components

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.dp
import app.theme.AppDimens
import app.theme.AppTheme

// The tab row of the period tabs.
@Composable
fun showTabRow(
    titles: List<String>,
    selectedIndex: Int,
    onSelect: (Int) -> Unit,
    indicatorColor: Color,
    modifier: Modifier = Modifier
) {
    // Gaps of AppDimens.spacingSmall go between tabs only, not at the row's ends.
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall)
    ) {
        // If selectedIndex is outside the titles' range, for example -1, no tab is highlighted.
        titles.forEachIndexed { index, title ->
            val isSelected = index == selectedIndex
            // weight(1f) splits the row's width equally among the tabs. Because clickable comes
            // before padding, the padded area is tappable too.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .clickable { onSelect(index) }
                    .padding(vertical = 8.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The selected title uses the theme's primary colour and the others use
                // textSecondary, so indicatorColor tints only the bar.
                Text(
                    text = title,
                    color = if (isSelected) AppTheme.colors.primary else AppTheme.colors.textSecondary,
                    style = MaterialTheme.typography.titleSmall
                )
                // The bar is laid out under every tab and is transparent when unselected, so
                // changing the selection never changes a tab's height. It spans 60% of the tab
                // width, and the 999 dp corner gives a 3 dp bar fully rounded ends.
                Box(
                    modifier = Modifier
                        .padding(top = 8.dp)
                        .height(3.dp)
                        .fillMaxWidth(0.6f)
                        .clip(RoundedCornerShape(999.dp))
                        .background(if (isSelected) indicatorColor else Color.Transparent)
                )
            }
        }
    }
}
