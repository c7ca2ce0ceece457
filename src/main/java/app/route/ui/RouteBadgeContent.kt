/*
 * Draws a horizontal progress bar: a rounded 8 dp track, a gradient fill covering a fraction of
 * its width, and a round 16 dp thumb shifted from the start edge by a given distance. The fill
 * width and the thumb offset arrive as separate inputs, so the caller keeps them in step.
 * BoxWithConstraintsContent passes width times fraction minus 8 dp; on a 200 dp track at 0.5 that
 * is 92 dp, which centres the thumb on the fill's end at 100 dp.
 */
package app.route.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppTheme

/**
 * The fill and the thumb both align to CenterStart. Under right-to-left layout they would start
 * from the right, so the caller forces left-to-right.
 */
@Composable
fun RouteBadgeContent(
    fraction: Float,
    maxWidth: Dp,
) {
    // fraction and maxWidth are both measured against this track's full incoming width.
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .height(8.dp)
            .clip(RoundedCornerShape(4.dp))
            .background(color = AppTheme.colors.progressTrack),
    ) {
        // Filled part of the track
        Box(
            modifier = Modifier
                .fillMaxWidth(fraction)
                .height(8.dp)
                .align(Alignment.CenterStart)
                .background(
                    brush = Brush.horizontalGradient(
                        listOf(AppTheme.colors.progressStart, AppTheme.colors.progressEnd),
                    ),
                ),
        )
        // Thumb placed at the end of the filled part
        Box(
            modifier = Modifier
                .align(Alignment.CenterStart)
                .offset(x = maxWidth)
                .shadow(elevation = 4.dp, shape = CircleShape, spotColor = AppTheme.colors.shadowColor)
                .size(16.dp)
                .clip(CircleShape)
                .background(color = AppTheme.colors.progressThumb),
        )
    }
}
