/*
 * Builds the Compose screens for a camera-based heart-rate measurement: a measurement card with a
 * camera preview and a pulsing heart, a panel with live BPM and signal quality, a result card with
 * a zone verdict, and a history list with a trend line. Data flows one way. Callers pass a
 * HeartRateUiState, or single fields of it, down into these composables. User actions go back up
 * through onPrimaryAction, onRecalculate, onInfoClick and onPreviewReady. The measurement phase
 * drives most of the branching: whether the heart pulses, which action button appears, whether a
 * spinner shows and whether the live number is visible. The trend chart and the quality wave are
 * wrapped in a left-to-right layout direction, and heartGradient is shared so the measurement and
 * action cards use the same background.
 */
package app.heartrate2

import androidx.camera.view.PreviewView
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ShowChart
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material.icons.outlined.Replay
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import heartrate.HeartRateHistoryEntry
import heartrate.HeartRatePhase
import heartrate.HeartRateQuality
import heartrate.HeartRateUiState
import app.heartrate2.model.HeartRateZone
import app.theme.AppTheme
import app.theme.AppTypography
import app.theme.Spacing
import app.ui.controls.HeartRateState as ButtonState
import app.ui.components.DecorativeCircle
import app.ui.components.IconBadge
import app.ui.components.PercentProgressRing
import app.ui.controls.ActionButton
import app.ui.components.InfoButton
import app.ui.components.StatusChip
import app.ui.components.cardSurface
import androidx.compose.material.icons.filled.Favorite
import androidx.compose.material.icons.outlined.HealthAndSafety
import androidx.compose.material.icons.outlined.History
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import kotlin.math.sin

/**
 * One BubbleShape instance held at top level and used to clip the camera preview in
 * MeasurementScreen, so every recomposition reuses the same shape object instead of building a new
 * one.
 */
val touchPassthrough: BubbleShape = BubbleShape()

/**
 * Draws a static backdrop of two sine traces and a flat midline across the canvas. Nothing here
 * animates and no measured data is used. The 12dp padding insets all three lines from the card's
 * rounded border.
 */
@Composable
fun drawWaveform(modifier: Modifier) {
    val color = AppTheme.colors.primary
    Canvas(modifier = modifier.padding(12.dp)) {
        val w = size.width
        val h = size.height
        val midY = h / 2f
        val path1 = Path()
        val count1 = 80
        val step1 = w / count1.toFloat()
        // The range 0..count1 is inclusive, so 81 points are placed and the last one lands exactly
        // at x = w. For example, a width of 240px gives step1 = 3px.
        for (i in 0..count1) {
            val x = i * step1
            // The amplitude is 12% of the height. With h = 200px, midY is 100 and the trace stays
            // between 76 and 124.
            val y = midY + sin(i.toFloat() * 0.25f) * (h * 0.12f)
            if (i == 0) path1.moveTo(x, y) else path1.lineTo(x, y)
        }
        val path2 = Path()
        val count2 = 60
        val step2 = w / count2.toFloat()
        for (i in 0..count2) {
            val x = i * step2
            // A different frequency, a phase shift of 1 radian and a smaller 8% amplitude keep
            // this trace out of step with the first, so the two do not overlap.
            val y = midY + sin(i.toFloat() * 0.33f + 1f) * (h * 0.08f)
            if (i == 0) path2.moveTo(x, y) else path2.lineTo(x, y)
        }
        val baseline = Path().apply {
            moveTo(0f, midY)
            lineTo(w, midY)
        }
        // The paths are drawn in this order with low alpha so they stay faint behind the prompt
        // text and the heart that MeasurementScreen places on top.
        drawPath(path1, color = color, alpha = 0.4f, style = Stroke(width = 3f))
        drawPath(path2, color = color, alpha = 0.3f, style = Stroke(width = 2f))
        drawPath(baseline, color = color, alpha = 0.4f, style = Stroke(width = 1f))
    }
}

/**
 * Both animations are always created, even when animated is false, so the infinite transition
 * keeps running; the flag only decides whether their values are read. The icon peaks at 72dp ×
 * 1.08 ≈ 77.8dp, which stays inside the fixed 96dp box, so the pulse never changes the surrounding
 * layout.
 */
@Composable
fun HeartIcon(modifier: Modifier = Modifier, animated: Boolean) {
    val infinite = rememberInfiniteTransition(label = "heartPulse")
    val scaleAnimation = infinite.animateFloat(
        initialValue = 1f,
        targetValue = 1.08f,
        animationSpec = infiniteRepeatable(
            tween(durationMillis = 1200, easing = FastOutSlowInEasing),
            RepeatMode.Reverse
        ),
        label = "heartScale"
    )
    val alphaAnimation = infinite.animateFloat(
        initialValue = 0.85f,
        targetValue = 1f,
        animationSpec = infiniteRepeatable(
            tween(durationMillis = 1200, easing = FastOutSlowInEasing),
            RepeatMode.Reverse
        ),
        label = "heartAlpha"
    )
    val scale = if (animated) scaleAnimation.value else 1f
    // The still heart is drawn at 0.7 alpha, dimmer than anything in the animated range of 0.85 to
    // 1, so a finished measurement looks visibly muted.
    val alpha = if (animated) alphaAnimation.value else 0.7f

    Box(modifier = modifier.size(96.dp), contentAlignment = Alignment.Center) {
        Icon(
            imageVector = Icons.Filled.Favorite,
            contentDescription = null,
            modifier = Modifier.size(72.dp * scale).alpha(alpha),
            tint = AppTheme.colors.primary
        )
    }
}

/**
 * Places two DecorativeCircle decorations in a box that fills its parent. One sits at the top end
 * in the primary colour and one at the centre start in the secondary colour. The offsets are
 * passed through as plain integers, and the negative values push against the alignment edge.
 */
@Composable
fun TitleText(modifier: Modifier = Modifier) {
    Box(modifier = modifier.fillMaxSize()) {
        DecorativeCircle(
            color = AppTheme.colors.primary,
            size = 192,
            alignment = Alignment.TopEnd,
            offsetX = 40,
            offsetY = (-20)
        )
        DecorativeCircle(
            color = AppTheme.colors.secondary,
            size = 160,
            alignment = Alignment.CenterStart,
            offsetX = (-60),
            offsetY = 120
        )
    }
}

/**
 * Layers three things inside a rounded card: the waveform backdrop, a prompt text at the top, and
 * a centred 96dp box that holds the camera preview with the heart above it. When not expanded, the
 * card is full width with a 0.8 aspect ratio, so height = width / 0.8; a 320dp-wide card is
 * therefore 400dp tall.
 */
@Composable
fun MeasurementScreen(
    phase: HeartRatePhase,
    fingerDetected: Boolean,
    onPreviewReady: (PreviewView) -> Unit,
    modifier: Modifier,
    expanded: Boolean,
    hideHeart: Boolean
) {
    // The theme colours are captured here because the drawBehind lambda below runs in a draw
    // scope, not a composable one, so it cannot read AppTheme itself.
    val isDark = AppTheme.colors.isDark
    val secondary = AppTheme.colors.secondary
    val accent = AppTheme.colors.accent
    val accentVariant = AppTheme.colors.accentVariant
    val gradient: Brush = heartGradient()

    // Dark theme paints its own gradient; otherwise the shared heart gradient is used
    val backgroundModifier = if (isDark) {
        Modifier.drawBehind {
            drawRect(Brush.verticalGradient(listOf(secondary, accent, accentVariant)))
        }
    } else {
        Modifier.background(gradient)
    }

    // Modifier order matters here: clip comes before the background so the gradient follows the
    // 24dp corners, and the border comes last so it is drawn on top of the background edge.
    Box(
        modifier = modifier
            .then(
                if (expanded) Modifier.fillMaxHeight().fillMaxWidth()
                else Modifier.fillMaxWidth().aspectRatio(0.8f)
            )
            .clip(RoundedCornerShape(24.dp))
            .then(backgroundModifier)
            .border(1.dp, AppTheme.colors.cardBorder, RoundedCornerShape(24.dp))
    ) {
        drawWaveform(Modifier.fillMaxSize())
        Text(
            text = "انگشت خود را روی دوربین قرار دهید",
            modifier = Modifier
                .align(Alignment.TopCenter)
                .padding(start = Spacing.lg, top = Spacing.lg, end = Spacing.lg),
            color = AppTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
        Box(
            modifier = Modifier
                .align(Alignment.Center)
                .size(96.dp),
            contentAlignment = Alignment.Center
        ) {
            // The preview exists only while a finger is detected. When detection drops, the
            // AndroidView leaves composition and its PreviewView is discarded. The next detection
            // builds a fresh view through factory, and update hands that new view to
            // onPreviewReady, so the caller must bind the camera again each time.
            if (fingerDetected) {
                AndroidView(
                    factory = { context -> PreviewView(context) },
                    modifier = Modifier.fillMaxSize().clip(touchPassthrough),
                    update = onPreviewReady
                )
            }
            // Later children of the Box draw on top, so the heart covers the preview. It keeps
            // pulsing through every phase except Done.
            if (!hideHeart) {
                HeartIcon(animated = phase != HeartRatePhase.Done)
            }
        }
    }
}

/**
 * Wraps MeasurementScreen in a column with fixed compact settings: not expanded and the heart
 * always visible. It maps the state's fingerOnCamera flag to fingerDetected and passes the phase
 * straight through.
 */
@Composable
fun MeasurementContent(
    state: HeartRateUiState,
    onPreviewReady: (PreviewView) -> Unit,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Spacing.md)
    ) {
        MeasurementScreen(
            phase = state.phase,
            fingerDetected = state.fingerOnCamera,
            onPreviewReady = onPreviewReady,
            modifier = Modifier,
            expanded = false,
            hideHeart = false
        )
    }
}

/**
 * Lays out one history row: a small heart with the BPM value and its unit at the start, and the
 * day label above the time at the end. SpaceBetween pushes the two groups to opposite edges,
 * whichever layout direction is active.
 */
@Composable
fun HistoryItem(entry: HeartRateHistoryEntry) {
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(6.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.Filled.Favorite,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = AppTheme.colors.primary
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.Top
            ) {
                // The BPM is formatted through PersianNumberFormatter.formatInt rather than
                // toString, so its digits match the other formatted numbers on these screens.
                Text(
                    PersianNumberFormatter.formatInt(entry.bpm),
                    color = AppTheme.colors.textPrimary,
                    style = MaterialTheme.typography.titleSmall
                )
                Text("BPM", color = AppTheme.colors.textPrimary, style = MaterialTheme.typography.labelSmall)
            }
        }
        Column(horizontalAlignment = Alignment.End) {
            Text(entry.dayLabel, color = AppTheme.colors.textPrimary, style = MaterialTheme.typography.bodySmall)
            Text(entry.time, color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * Shows a history badge above a card that holds a trend line followed by one HistoryItem per
 * entry. The chart and the rows read the same list in the same order, so the i-th chart point
 * matches the i-th row. With an empty list, TrendChart returns early and the card shows only its
 * padding.
 */
@Composable
fun HistoryList(history: List<HeartRateHistoryEntry>, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Spacing.md)
    ) {
        IconBadge(
            icon = Icons.Outlined.History,
            tint = AppTheme.colors.primary,
            background = AppTheme.colors.primarySoft
        )
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .cardSurface()
                .padding(Spacing.cardPadding),
            verticalArrangement = Arrangement.spacedBy(Spacing.lg)
        ) {
            // The chart is always drawn left to right
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                TrendChart(
                    values = history.mapTo(ArrayList()) { it.bpm.toFloat() },
                    modifier = Modifier.fillMaxWidth().height(96.dp)
                )
            }
            history.forEach { entry ->
                HistoryItem(entry = entry)
            }
        }
    }
}

/**
 * Renders the disclaimer as a pill. The 999dp corner radius is larger than half the row height,
 * and RoundedCornerShape clamps it, so the ends are fully round at any height. The text takes
 * weight(1f), so it wraps within the remaining width instead of pushing the badge out of the row.
 */
@Composable
fun SafetyNotice(modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(999.dp))
            .background(AppTheme.colors.surfaceVariant)
            .border(1.dp, AppTheme.colors.outline, RoundedCornerShape(999.dp))
            .padding(horizontal = Spacing.lg, vertical = Spacing.md),
        horizontalArrangement = Arrangement.spacedBy(Spacing.sm),
        verticalAlignment = Alignment.CenterVertically
    ) {
        IconBadge(
            icon = Icons.Outlined.HealthAndSafety,
            tint = AppTheme.colors.primary,
            background = AppTheme.colors.primarySoft,
            iconSize = 18.dp,
            size = 32.dp
        )
        Text(
            text = "این قابلیت صرفاً جهت پایش سلامت است و جایگزین تجهیزات پزشکی نیست.",
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.textSecondary,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Scales the values into the canvas height with 5 units of headroom above and below, and spaces
 * the points evenly across the width. Example: for [60, 80, 70] on a 300×96px canvas, minV = 55,
 * maxV = 85 and range = 30. stepX is 150px, the value 60 maps to y = 96 − 5/30·96 = 80, and 80
 * maps to y = 16.
 */
@Composable
fun TrendChart(
    values: ArrayList<Float>,
    modifier: Modifier
) {
    // Returning before Canvas means no layout node is emitted, so the caller's height modifier
    // reserves no space when there is no data.
    if (values.isEmpty()) return
    val minV = (values.minOrNull() ?: 0f) - 5f
    val maxV = (values.maxOrNull() ?: 100f) + 5f
    val range = (maxV - minV).coerceAtLeast(1f)
    val stroke = AppTheme.colors.primary

    Canvas(modifier = modifier) {
        // With a single value, stepX is 0 and the only point sits at x = 0.
        val stepX = if (values.size > 1) size.width / (values.size - 1) else 0f
        val path = Path()
        values.forEachIndexed { index, value ->
            val x = index * stepX
            // Canvas y grows downward, so the scaled value is subtracted from the height to put
            // higher BPM nearer the top.
            val y = size.height - (value - minV) / range * size.height
            if (index == 0) path.moveTo(x, y) else path.lineTo(x, y)
        }
        drawPath(path, color = stroke, style = Stroke(width = 3f))
    }
}

/**
 * Combines a colour pair, a wave scaled by confidence, a quality label and a hint, all chosen from
 * the same quality value. The three when expressions have no else branch, so they must cover every
 * HeartRateQuality value; adding a new quality means updating all three, or the file will not
 * compile.
 */
@Composable
fun SignalQualityCard(
    quality: HeartRateQuality,
    isHighConfidence: Boolean,
    confidencePercent: Int,
    modifier: Modifier
) {
    // Excellent and Good share the success colours. Motion uses the soft primary pair rather than
    // the warning pair that Poor uses.
    val (signalBg, signalColor) = when (quality) {
        HeartRateQuality.Excellent, HeartRateQuality.Good ->
            AppTheme.colors.success.copy(alpha = 0.15f) to AppTheme.colors.success
        HeartRateQuality.Poor -> AppTheme.colors.warning.copy(alpha = 0.15f) to AppTheme.colors.warning
        HeartRateQuality.Motion -> AppTheme.colors.primarySoft to AppTheme.colors.primary
    }

    Column(
        modifier = modifier
            .fillMaxHeight()
            .cardSurface()
            .padding(Spacing.cardPadding),
        verticalArrangement = Arrangement.spacedBy(Spacing.md)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text("موج زنده", color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.labelLarge)
            Text("PPG", color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.labelSmall)
        }
        // heightIn(min = 72.dp) guarantees a visible strip for the wave, whatever intrinsic height
        // the canvas reports. The 4dp horizontal padding keeps the stroke clear of the rounded
        // border.
        Box(
            modifier = Modifier
                .height(IntrinsicSize.Min)
                .fillMaxWidth()
                .heightIn(min = 72.dp)
                .clip(RoundedCornerShape(12.dp))
                .background(AppTheme.colors.cardBackground)
                .border(1.dp, AppTheme.colors.outline, RoundedCornerShape(12.dp))
                .padding(horizontal = 4.dp)
        ) {
            // Only the wave strip is forced left to right here. MeasureActionSection also wraps
            // the whole card in the same direction.
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                val waveColor = AppTheme.colors.primary
                // Wave height follows the confidence; it fades while confidence is low
                Canvas(modifier = Modifier.fillMaxSize()) {
                    val midY = size.height / 2f
                    // Example: a canvas height of 100px at 50% confidence gives 100 × 0.4 × 50/100
                    // = 20px, so the wave spans 30 to 70px. A value of 130 is clamped to 100 and
                    // gives 40px; 0 or less flattens the wave onto the midline.
                    val amplitude = size.height * 0.4f * confidencePercent.coerceIn(0, 100) / 100f
                    val count = 60
                    val path = Path()
                    for (i in 0..count) {
                        val x = size.width * i / count
                        // The shape is fixed at 0.5 radians per point, about 4.8 cycles over 61
                        // points. Only the amplitude and the alpha reflect the state.
                        val y = midY + sin(i * 0.5f) * amplitude
                        if (i == 0) path.moveTo(x, y) else path.lineTo(x, y)
                    }
                    drawPath(
                        path,
                        color = waveColor,
                        alpha = if (isHighConfidence) 1f else 0.6f,
                        style = Stroke(width = 2f)
                    )
                }
            }
        }
        Text("شاخص کیفیت اندازه‌گیری", color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.labelLarge)
        // The label and the hint below pick their text from the same quality value as the colours,
        // so chip colour, label and hint always agree.
        val qualityLabel = when (quality) {
            HeartRateQuality.Excellent -> "کیفیت سیگنال: عالی"
            HeartRateQuality.Good -> "کیفیت سیگنال: خوب"
            HeartRateQuality.Poor -> "کیفیت سیگنال: ضعیف"
            HeartRateQuality.Motion -> "حرکت دست زیاد است"
        }
        StatusChip(
            text = qualityLabel,
            containerColor = signalBg,
            contentColor = signalColor,
            icon = null
        )
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(
                imageVector = Icons.AutoMirrored.Filled.ShowChart,
                contentDescription = null,
                modifier = Modifier.size(14.dp),
                tint = signalColor
            )
            val qualityHint = when (quality) {
                HeartRateQuality.Excellent -> "سیگنال پایدار"
                HeartRateQuality.Good -> "سیگنال قابل قبول"
                HeartRateQuality.Poor -> "انگشت را تنظیم کنید"
                HeartRateQuality.Motion -> "دست را ثابت نگه دارید"
            }
            Text(qualityHint, color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.bodySmall)
        }
    }
}

/**
 * Stacks the progress ring next to the live BPM, the signal-quality card, a button chosen by
 * phase, and a spinner while measuring. All of it sits on the shared heartGradient inside a
 * rounded, bordered card.
 */
@Composable
fun MeasureActionSection(
    state: HeartRateUiState,
    onPrimaryAction: () -> Unit,
    modifier: Modifier = Modifier
) {

    val phase = state.phase

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(heartGradient())
            .border(1.dp, AppTheme.colors.cardBorder, RoundedCornerShape(24.dp))
            .padding(Spacing.cardPadding),
        verticalArrangement = Arrangement.spacedBy(Spacing.lg)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            PercentProgressRing(
                progress = state.progress,
                startColor = AppTheme.colors.primary,
                endColor = AppTheme.colors.secondary,
                icon = Icons.Filled.Favorite
            )
            LiveBpmDisplay(bpm = state.liveBpm, phase = phase)
        }
        // The whole quality card lays out left to right, including its label rows, so the unit
        // label sits after the title, as in LiveBpmDisplay.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            SignalQualityCard(
                quality = state.quality,
                isHighConfidence = state.isHighConfidence,
                confidencePercent = state.confidencePercent,
                modifier = Modifier.fillMaxWidth()
            )
        }
        // No action button once the measurement is done
        val action = when (phase) {
            // Idle offers the start label with a play icon. Detected and Measuring share the
            // cancel label but differ in button state: Enabled versus Loading.
            HeartRatePhase.Idle -> HeartRateActionConfig(
                "شروع اندازه\u200cگیری",
                ButtonState.Enabled,
                false,
                Icons.Filled.PlayArrow
            )
            HeartRatePhase.Detected -> HeartRateActionConfig(
                "لغو اندازه\u200cگیری",
                ButtonState.Enabled,
                true,
                null
            )
            HeartRatePhase.Measuring -> HeartRateActionConfig(
                "لغو اندازه\u200cگیری",
                ButtonState.Loading,
                true,
                null
            )
            HeartRatePhase.Done -> null
        }
        if (action != null) {
            // Start and cancel go to the same onPrimaryAction callback, so the caller must decide
            // which action is meant from the current phase.
            ActionButton(
                label = action.label,
                state = action.state,
                onClick = onPrimaryAction,
                caption = "در حال اندازه\u200cگیری..."
            )
        }
        // During Measuring, this separate spinner appears in addition to the button's Loading
        // state.
        if (phase == HeartRatePhase.Measuring) LoadingIndicator()
    }
}

/**
 * Classifies the BPM into a zone with fixed thresholds: 59 or below is Low, 60 through 100 is
 * Normal, and 101 or above is High. A zero or negative value also lands in Low. The zone then
 * picks the chip colours, the label and the description from one when block each.
 */
@Composable
fun ResultContent(
    bpm: Int,
    modifier: Modifier = Modifier,
    onRecalculate: () -> Unit
) {
    val zone = when {
        bpm < 60 -> HeartRateZone.Low
        bpm > 100 -> HeartRateZone.High
        else -> HeartRateZone.Normal
    }
    val (zoneBg, zoneColor) = when (zone) {
        HeartRateZone.Normal -> AppTheme.colors.success.copy(alpha = 0.15f) to AppTheme.colors.success
        HeartRateZone.High -> AppTheme.colors.primarySoft to AppTheme.colors.primary
        HeartRateZone.Low -> AppTheme.colors.warning.copy(alpha = 0.15f) to AppTheme.colors.warning
    }
    // The result heart runs its own 1.2s pulse, independent of HeartIcon, so it keeps beating
    // after the measurement phase is Done.
    val infinite = rememberInfiniteTransition(label = "resultHeart")
    val heartScale = infinite.animateFloat(
        initialValue = 1f,
        targetValue = 1.08f,
        animationSpec = infiniteRepeatable(
            tween(durationMillis = 1200, easing = FastOutSlowInEasing),
            RepeatMode.Reverse
        ),
        label = "resultHeartScale"
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(
                Brush.linearGradient(
                    0.0f to AppTheme.colors.primary.copy(alpha = 0.14f),
                    0.5f to AppTheme.colors.surface,
                    1.0f to AppTheme.colors.secondary.copy(alpha = 0.18f)
                )
            )
            .border(1.dp, AppTheme.colors.cardBorder, RoundedCornerShape(24.dp))
            .padding(Spacing.cardPadding),
        verticalArrangement = Arrangement.spacedBy(Spacing.lg),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            "نتیجه اندازه\u200cگیری",
            color = AppTheme.colors.textSecondary,
            style = MaterialTheme.typography.labelLarge
        )
        Icon(
            imageVector = Icons.Filled.Favorite,
            contentDescription = null,
            modifier = Modifier
                .size((heartScale.value * 48).dp)
                .shadow(
                    elevation = 12.dp,
                    shape = CircleShape,
                    ambientColor = AppTheme.colors.primary,
                    spotColor = AppTheme.colors.primary
                ),
            tint = AppTheme.colors.primary
        )
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Spacing.xs),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // softWrap = false with TextOverflow.Clip keeps a wide number on one line and cuts it
            // at the edge instead of wrapping under the large resultBpm style.
            Text(
                text = PersianNumberFormatter.formatInt(bpm),
                modifier = Modifier.fillMaxWidth(),
                color = AppTheme.colors.textPrimary,
                textAlign = TextAlign.Center,
                overflow = TextOverflow.Clip,
                softWrap = false,
                maxLines = 1,
                style = AppTypography.resultBpm
            )
            Text(
                text = "BPM",
                modifier = Modifier.fillMaxWidth(),
                textAlign = TextAlign.Center,
                maxLines = 1,
                style = MaterialTheme.typography.labelSmall.copy(
                    color = AppTheme.colors.primary,
                    fontSize = 30.sp,
                    lineHeight = 36.sp
                )
            )
        }

        val zoneLabel = when (zone) {
            HeartRateZone.Normal -> "نرمال"
            HeartRateZone.High -> "بالا"
            HeartRateZone.Low -> "پایین"
        }
        StatusChip(
            text = zoneLabel,
            containerColor = zoneBg,
            contentColor = zoneColor,
            icon = null
        )
        val zoneDescription = when (zone) {
            HeartRateZone.Normal -> "ضربان قلب شما در محدوده طبیعی قرار دارد."
            HeartRateZone.High -> "ضربان قلب شما کمی بالاتر از حد معمول است."
            HeartRateZone.Low -> "ضربان قلب شما کمتر از محدوده معمول است."
        }
        Text(
            zoneDescription,
            color = AppTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
        // The recalculate button is always enabled; its click goes straight to onRecalculate.
        ActionButton(
            label = "محاسبه مجدد ضربان قلب",
            state = ButtonState.Enabled,
            onClick = onRecalculate
        )
    }
}

/**
 * Declared on RowScope so weight(1f) is available. Sibling headers in the same Row split its width
 * equally, and fillMaxHeight lines up their tops and bottoms.
 */
@Composable
fun RowScope.SectionHeader(
    icon: ImageVector,
    title: String
) {
    Column(
        modifier = Modifier.weight(1f).fillMaxHeight(),
        verticalArrangement = Arrangement.spacedBy(6.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(RoundedCornerShape(16.dp))
                .background(AppTheme.colors.primarySoft)
                .border(1.dp, AppTheme.colors.cardBorder, RoundedCornerShape(16.dp)),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                icon,
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = AppTheme.colors.primary
            )
        }
        Text(
            title,
            modifier = Modifier.padding(horizontal = 2.dp),
            color = AppTheme.colors.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Shows an indeterminate CircularProgressIndicator inside a column.
 */
@Composable
fun LoadingIndicator() {
    Column(verticalArrangement = Arrangement.spacedBy(Spacing.sm)) {
        CircularProgressIndicator()
    }
}

/**
 * The title column sits between a Spacer and the info button. SpaceBetween places it midway
 * between the two 44dp ends.
 */
@Composable
fun HeaderRow(
    onInfoClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Same size as the info button so the title stays centred
        Spacer(modifier = Modifier.size(44.dp))
        Column(horizontalAlignment = Alignment.CenterHorizontally) {
            Text(
                "محاسبه ضربان قلب",
                color = AppTheme.colors.textPrimary,
                style = MaterialTheme.typography.titleMedium
            )
            Text(
                "پایش هوشمند سلامت قلب",
                color = AppTheme.colors.textSecondary,
                style = MaterialTheme.typography.labelLarge
            )
        }
        InfoButton(onClick = onInfoClick, modifier = Modifier.size(44.dp))
    }
}

/**
 * Shows the live number only while phase is Measuring and bpm is positive. Otherwise it shows "--"
 * in labelSmall enlarged to 36sp. For example, Detected with bpm 72 shows "--", and so does
 * Measuring with bpm 0.
 */
@Composable
fun LiveBpmDisplay(bpm: Int, phase: HeartRatePhase, modifier: Modifier = Modifier) {
    val showNumber = phase == HeartRatePhase.Measuring && bpm > 0

    // The pulse animation runs here although its value is not read
    rememberInfiniteTransition(label = "liveBpmHeart").animateFloat(
        initialValue = 1f,
        targetValue = 1.08f,
        animationSpec = infiniteRepeatable(
            tween(durationMillis = 1200, easing = FastOutSlowInEasing),
            RepeatMode.Reverse
        ),
        label = "liveBpmHeartScale"
    )

    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.spacedBy(Spacing.sm),
        horizontalAlignment = Alignment.End
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.Top
        ) {
            Text("BPM", color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.labelSmall)
            Text("زنده", color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.labelLarge)
        }
        // Both branches use the textPrimary colour; only the string and the style change, so
        // switching between the placeholder and the number needs no other layout change.
        val value = if (showNumber) PersianNumberFormatter.formatInt(bpm) else "--"
        val valueStyle = if (showNumber) {
            AppTypography.liveBpm
        } else {
            MaterialTheme.typography.labelSmall.copy(fontSize = 36.sp, lineHeight = 44.sp)
        }
        Text(value, color = AppTheme.colors.textPrimary, style = valueStyle)
    }

}

/**
 * A composable function because it reads theme colours. linearGradient without explicit offsets
 * runs from the top-left to the bottom-right of whatever area it fills. MeasurementScreen uses it
 * in light theme and MeasureActionSection uses it always.
 */
@Composable
fun heartGradient(): Brush {
    return Brush.linearGradient(
        0.0f to AppTheme.colors.primary.copy(alpha = 0.12f),
        0.5f to AppTheme.colors.surface,
        1.0f to AppTheme.colors.secondary.copy(alpha = 0.08f)
    )
}
