/*
 * Draws a rounded progress bar with a percentage label beneath it, formatted with Persian digits.
 */
package app.stats.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.theme.AppDimens
import app.theme.appColors
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter

/**
 * percent and progress are independent inputs: the bar reads only progress and the label reads
 * only percent, so the caller must keep them consistent.
 */
@Composable
private fun PercentText(percent: Int, progress: Float, highlighted: Boolean) {
    Column(
        verticalArrangement = Arrangement.spacedBy(AppDimens.extraSmall),
        horizontalAlignment = Alignment.Start
    ) {
        // Progress is clamped, so 1.3 fills the bar and -0.2 empties it, while the label still
        // shows the unclamped percent. The 999.dp radius rounds the 8dp bar into a pill shape.
        LinearProgressIndicator(
            progress = { progress.coerceIn(0f, 1f) },
            modifier = Modifier
                .fillMaxWidth(1f)
                .height(8.dp)
                .clip(RoundedCornerShape(999.dp)),
            color = if (highlighted) appColors().highlight else appColors().indicator,
            trackColor = appColors().track
        )
        Text(
            text = "${PersianNumberFormatter.formatInt(percent)}٪",
            color = appColors().body,
            style = MaterialTheme.typography.labelMedium
        )
    }
}
