package app.ui.components

import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import kotlin.math.roundToInt

// ProgressRingFromPercent (app/ui/screens/UiUtils.kt) calls it.

@Composable
fun PercentProgressRing(
    progress: Float,
    modifier: Modifier = Modifier,
    ringSize: Dp = 96.dp,
    strokeWidth: Dp = 9.dp,
    isEnabled: Boolean = false,
    startColor: Color,
    endColor: Color,
    backgroundColor: Color = AppColors.current.gaugeBackground,
    icon: ImageVector?
) {
    // The target is clamped first, so out-of-range input such as 1.3 animates to a full ring.
    // The value then eases toward the target over 450 ms.
    val animatedProgress by animateFloatAsState(
        targetValue = progress.coerceIn(0f, 1f),
        animationSpec = tween(durationMillis = 450, easing = FastOutSlowInEasing),
        label = "bigProgressRing",
    )
    // The label is derived from the animated value, not the target, so the number counts along
    // with the arc; for example 0.456 rounds to 46.
    val displayProgress = (animatedProgress * 100f).roundToInt()
    // With the flag set, the theme gauge colors are used in swapped order
    val ringStartColor = if (isEnabled) AppColors.current.gaugeEnd else startColor
    val ringEndColor = if (isEnabled) AppColors.current.gaugeStart else endColor
    Box(modifier = modifier.size(ringSize), contentAlignment = Alignment.Center) {
        Canvas(modifier = Modifier.fillMaxSize()) {
            val strokePx = strokeWidth.toPx()
            // The stroke is centered on the arc path, so insetting the oval by half the stroke
            // width on each side keeps the whole stroke inside the canvas.
            val arcTopLeft = Offset(strokePx / 2f, strokePx / 2f)
            val arcSize = Size(size.width - strokePx, size.height - strokePx)
            // The full 360-degree track is drawn first so that the progress arc paints over
            // it.
            drawArc(
                color = backgroundColor,
                startAngle = 0f,
                sweepAngle = 360f,
                useCenter = false,
                topLeft = arcTopLeft,
                size = arcSize,
                style = Stroke(width = strokePx),
            )
            // The arc starts at -90 degrees, the top of the circle, and sweeps clockwise in
            // proportion to progress; 0.25 gives a 90-degree sweep with rounded ends.
            drawArc(
                brush = Brush.sweepGradient(listOf(ringStartColor, ringEndColor)),
                startAngle = -90f,
                sweepAngle = 360f * animatedProgress,
                useCenter = false,
                topLeft = arcTopLeft,
                size = arcSize,
                style = Stroke(width = strokePx, cap = StrokeCap.Round),
            )
        }
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            if (icon != null) {
                // The icon is tinted with the startColor parameter even when isEnabled swaps
                // the ring colors.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier.size(24.dp),
                    tint = startColor,
                )
            }
            // The number goes through PersianNumberFormatter and is followed by the Arabic
            // percent sign.
            Text(
                text = "${PersianNumberFormatter.formatInt(displayProgress)}٪",
                color = AppColors.current.textPrimary,
                style = MaterialTheme.typography.titleMedium,
            )
        }
    }
}
