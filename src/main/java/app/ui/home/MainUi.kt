/*
 * Builds a splash screen that sits on top of the app's content. While it shows, a row of coloured
 * bars, one per health metric, fills in step by step. `SplashHost` runs the timeline once. It
 * animates progress from 0 to 1, pauses briefly, calls `onFinished`, then fades the overlay out.
 * `SplashOverlay` places the logo in the centre, the bars just below it and the version text at
 * the bottom. `MetricProgressBars` splits the single progress value into one fill fraction per
 * segment.
 */
package app.ui.home

import com.quavevex.gam_iran.R
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.config.AppInfo
import app.health.ui.HealthMetric
import app.ui.components.AppImage
import app.metrics.getUnitMeta
import app.theme.AppDimens
import app.theme.appColors
import kotlinx.coroutines.delay

val bannerHeight = 148.dp

val spacing = 8.dp

/**
 * Worked value: 8/2 + (148/2 + 24) = 4 + 98 = 102dp. This is half the logo's height plus a margin,
 * so centred content shifted down by it sits below the logo.
 */
val contentPadding = spacing / 2 + (bannerHeight / 2 + 24.dp)

@Composable
fun ProgressSegment(progress: Float, color: Color, modifier: Modifier) {
    val trackColor = appColors().onBackground.copy(alpha = 0.08f)
    BoxWithConstraints(
        modifier = modifier.clip(RoundedCornerShape(999.dp)).background(trackColor)
    ) {
        // At zero progress only the faint track is drawn. Any value above 1 is clamped so the fill
        // never grows wider than the track.
        if (progress > 0f) {
            Box(
                Modifier
                    .align(Alignment.CenterStart)
                    .fillMaxHeight()
                    .fillMaxWidth(progress.coerceIn(0f, 1f))
                    .clip(RoundedCornerShape(999.dp))
                    .background(color)
            )
        }
    }
}

@Composable
fun MetricProgressBars(progress: Float, modifier: Modifier) {
    val metrics = HealthMetric.entries
    // Left-to-right is forced so the segments fill in the same visual order even in a
    // right-to-left locale.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        Row(
            modifier = modifier.height(spacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            metrics.forEachIndexed { index, metric ->
                if (index > 0) {
                    // A 6dp gap goes before every segment except the first, so n segments have n−1
                    // gaps.
                    Box(Modifier.size(6.dp, spacing))
                }
                // Each segment fills over its own slice of the overall progress.
                val segment = 1f / metrics.size
                val start = index * segment
                val end = start + segment
                val segmentProgress = ((progress - start) / (end - start)).coerceIn(0f, 1f)
                ProgressSegment(
                    segmentProgress,
                    metric.getUnitMeta().color,
                    Modifier.weight(1f).fillMaxHeight()
                )
            }
        }
    }
}

@Composable
fun SplashHost(modifier: Modifier = Modifier, onFinished: () -> Unit, content: @Composable () -> Unit) {
    val overlayAlpha = remember { Animatable(1f) }
    val progress = remember { Animatable(0f) }
    // A Unit key means the sequence starts once, when the host enters composition. Each step
    // suspends until the one before it ends. The whole run takes 680ms of fill, a 140ms pause and
    // a 200ms fade. `onFinished` is called before the fade starts, not after it.
    LaunchedEffect(Unit) {
        progress.animateTo(1f, tween(680, easing = FastOutSlowInEasing))
        delay(140L)
        onFinished()
        overlayAlpha.animateTo(0f, tween(200, easing = FastOutSlowInEasing))
    }
    Box(modifier.fillMaxSize()) {
        // The content is composed under the overlay from the start. It is already present when the
        // fade reveals it.
        content()
        // The alpha is applied through a graphics layer. The overlay keeps its layout while it
        // fades to fully transparent.
        Box(Modifier.fillMaxSize().graphicsLayer { alpha = overlayAlpha.value }) {
            SplashOverlay(progress.value)
        }
    }
}

@Composable
fun SplashLogo(modifier: Modifier) {
    // The logo is square, with each side equal to `bannerHeight`. This is the same size that
    // `contentPadding` is derived from.
    AppImage(painterResource(R.drawable.ic_logo), modifier.size(bannerHeight), null, 0f)
}

@Composable
fun SplashOverlay(progress: Float, modifier: Modifier = Modifier) {
    Box(modifier.fillMaxSize().background(Color.Black)) {
        SplashLogo(Modifier.align(Alignment.Center))
        // The bars are centred and then pushed down by `contentPadding`, which places them just
        // under the logo. The horizontal padding is applied before `fillMaxWidth`, so the bars
        // stop short of the screen edges.
        MetricProgressBars(
            progress,
            Modifier
                .align(Alignment.Center)
                .offset(y = contentPadding)
                .padding(horizontal = AppDimens.progressHorizontalPadding)
                .fillMaxWidth()
        )
        // A fixed prefix is joined to the app's version name and pinned to the bottom edge.
        Text(
            text = "\u0646\u0633\u062e\u0647 " + AppInfo.versionName,
            modifier = Modifier.align(Alignment.BottomCenter).padding(bottom = AppDimens.versionBottomPadding),
            color = appColors().textSecondary,
            style = MaterialTheme.typography.bodySmall
        )
    }
}
