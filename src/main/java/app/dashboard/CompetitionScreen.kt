/*
 * Draws a static league page: a header with a help button, an animated trophy card, and a list of
 * locked tiers and feature teasers that fades and slides in once the first effect runs. Nothing is
 * loaded. The tiers, teasers and sparks are fixed private lists, and the only state is the help
 * sheet holder and a visibility flag. Each decorative composable owns its own infinite transition,
 * so the animations run independently while composed. The timing tracker is told at once that the
 * screen is finished.
 */
package app.dashboard

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.slideInVertically
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Diamond
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.Leaderboard
import androidx.compose.material.icons.filled.MilitaryTech
import androidx.compose.material.icons.filled.NotificationsActive
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.filled.WorkspacePremium
import androidx.compose.material.icons.outlined.Lock
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.draw.rotate
import androidx.compose.ui.draw.scale
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.dispatch.ScreenTimingTracker
import app.player2.DismissibleSheet
import app.common.rememberScreenInfoState
import app.ranking.RankingLeagues
import app.theme.AppDimens
import app.theme.appColors
import app.ui.components.InfoButton

/*
 * The league page (the home shell's Trophy tab). The league is not running yet: there are no
 * data, every tier is locked and the teasers tell what is coming; the help is
 * RankingLeagues.LEAGUE_SEED.
 */

/** The five tiers the help names, highest first; all locked. */
private val tiers = listOf(
    RankingTier("\u0632\u0645\u0631\u062f", "\u0633\u0637\u062d \u06f1 \u0627\u0632 \u06f5", Color(0xFF2ECC71), Icons.Filled.Diamond),
    RankingTier("\u0627\u0644\u0645\u0627\u0633", "\u0633\u0637\u062d \u06f2 \u0627\u0632 \u06f5", Color(0xFF64B5F6), Icons.Filled.Diamond),
    RankingTier("\u0637\u0644\u0627", "\u0633\u0637\u062d \u06f3 \u0627\u0632 \u06f5", Color(0xFFFFC107), Icons.Filled.WorkspacePremium),
    RankingTier("\u0646\u0642\u0631\u0647", "\u0633\u0637\u062d \u06f4 \u0627\u0632 \u06f5", Color(0xFFB0BEC5), Icons.Filled.MilitaryTech),
    RankingTier("\u0628\u0631\u0646\u0632", "\u0633\u0637\u062d \u06f5 \u0627\u0632 \u06f5", Color(0xFFCD7F32), Icons.Filled.MilitaryTech),
)

/** What is coming, in the help's words. */
private val teasers = listOf(
    RankingFeatureTeaser(
        "\u0631\u062a\u0628\u0647\u200c\u0628\u0646\u062f\u06cc \u0647\u0641\u062a\u06af\u06cc",
        "\u0647\u0631 \u0647\u0641\u062a\u0647 \u062c\u062f\u0648\u0644 \u0631\u0642\u0627\u0628\u062a\u06cc \u0628\u0627\u0632\u0646\u0634\u0627\u0646\u06cc \u0645\u06cc\u200c\u0634\u0648\u062f.",
        Icons.Filled.Leaderboard
    ),
    RankingFeatureTeaser(
        "\u0627\u0645\u062a\u06cc\u0627\u0632\u0627\u062a \u0631\u0642\u0627\u0628\u062a\u06cc",
        "\u06a9\u0633\u0628 \u0627\u0645\u062a\u06cc\u0627\u0632 \u0628\u0627 \u06af\u0627\u0645\u060c \u0622\u0628 \u0648 \u0633\u0627\u06cc\u0631 \u0641\u0639\u0627\u0644\u06cc\u062a\u200c\u0647\u0627\u06cc \u0631\u0648\u0632\u0627\u0646\u0647",
        Icons.Filled.Star
    ),
    RankingFeatureTeaser(
        "\u0627\u0637\u0644\u0627\u0639\u200c\u0631\u0633\u0627\u0646\u06cc",
        "\u0628\u0647 \u0645\u062d\u0636 \u0641\u0639\u0627\u0644\u200c\u0633\u0627\u0632\u06cc \u0644\u06cc\u06af\u060c \u0627\u0632 \u0637\u0631\u06cc\u0642 \u0627\u0639\u0644\u0627\u0646\u200c\u0647\u0627\u06cc \u0628\u0631\u0646\u0627\u0645\u0647 \u0645\u0637\u0644\u0639 \u062e\u0648\u0627\u0647\u06cc \u0634\u062f.",
        Icons.Filled.NotificationsActive
    ),
)

/** One spark rising around the trophy. */
data class RankingParticleSpec(
    val size: Dp,
    val leftFraction: Float,
    val topFraction: Float,
    val color: Color,
    val opacity: Float,
    val durationMs: Int,
    val delayMs: Int,
)

/**
 * Positions are fractions of the trophy box. The delays of 0, 400, 800 and 1200 ms stagger the
 * sparks so they do not rise together.
 */
private val particles = listOf(
    RankingParticleSpec(6.dp, 0.15f, 0.7f, Color(0xFFFFC107), 0.8f, 2400, 0),
    RankingParticleSpec(4.dp, 0.3f, 0.4f, Color(0xFF2ECC71), 0.6f, 2000, 400),
    RankingParticleSpec(5.dp, 0.7f, 0.6f, Color(0xFF64B5F6), 0.7f, 2600, 800),
    RankingParticleSpec(3.dp, 0.85f, 0.3f, Color(0xFFFFC107), 0.9f, 1800, 1200),
)

@Composable
fun CompetitionScreen() {
    val screenInfoState = rememberScreenInfoState()
    // Starts false so AnimatedVisibility sees a change and plays its enter animation; starting
    // true would show the list without it.
    var contentVisible by remember { mutableStateOf(false) }
    // The Unit key runs this once each time the page enters the composition.
    LaunchedEffect(Unit) {
        // A static page: it is shown at once.
        ScreenTimingTracker.markHidden("Ranking")
        // The extra map tags this timing as coming from a static page.
        ScreenTimingTracker.finishScreen("Ranking", mapOf("Static" to true))
        // Set after the tracker calls; flipping it starts the enter animation.
        contentVisible = true
    }
    // The column scrolls as a whole. The horizontal padding is applied before the top and bottom
    // padding, both inside the scroll.
    Column(
        Modifier
            .fillMaxSize()
            .verticalScroll(rememberScrollState())
            .padding(horizontal = AppDimens.screenHorizontalPadding)
            .padding(top = AppDimens.contentTopPadding, bottom = AppDimens.spaceLarge),
        verticalArrangement = Arrangement.spacedBy(AppDimens.sectionSpacing)
    ) {
        // The weighted title takes the free width and pushes the help button to the end.
        Row(Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
            Text(
                "\u0644\u06cc\u06af \u0631\u0642\u0627\u0628\u062a\u06cc",
                Modifier.weight(1f),
                color = appColors().textPrimary,
                style = MaterialTheme.typography.headlineSmall
            )
            // Opens the help sheet with the league's seed info.
            InfoButton(onClick = { screenInfoState.updateInfo(RankingLeagues.LEAGUE_SEED) })
        }
        // Passing false keeps the status dot dim, since TrophyCard hands this flag to StatusPing.
        TrophyCard(Modifier.fillMaxWidth(), enabled = false)
        // The slide starts a quarter of the content's height below its place: content 400 px tall
        // starts 100 px lower.
        AnimatedVisibility(contentVisible, enter = fadeIn() + slideInVertically { it / 4 }) {
            Column(verticalArrangement = Arrangement.spacedBy(AppDimens.ItemSpacing)) {
                tiers.forEach { TierRow(it) }
                teasers.forEach { TeaserCard(it) }
            }
        }
    }
    // Drawn after the column so the sheet covers the page.
    screenInfoState.currentInfo?.let { info ->
        DismissibleSheet(info, screenInfoState::hide)
    }
}

/** The trophy in its orbit with rising sparks, the league's title and its status. */
@Composable
fun TrophyCard(modifier: Modifier, enabled: Boolean) {
    // One gold colour feeds the card gradient, the ring, the rider icon and the trophy.
    val gold = Color(0xFFFFC107)
    val transition = rememberInfiniteTransition(label = "trophy")
    // Scales 1 to 1.08 over 1200 ms and back, so the 72 dp trophy peaks at about 77.8 dp.
    val pulse by transition.animateFloat(
        1f, 1.08f, infiniteRepeatable(tween(1200), RepeatMode.Reverse), label = "trophyPulse"
    )
    // The gradient runs from gold at 18% alpha down to the surface colour. The padding comes after
    // the background, so it falls inside the painted card.
    Column(
        modifier
            .background(
                Brush.verticalGradient(listOf(gold.copy(alpha = 0.18f), appColors().surface)),
                RoundedCornerShape(AppDimens.radiusLarge)
            )
            .padding(AppDimens.spaceLarge),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceMedium)
    ) {
        // BoxWithConstraints exposes the box's 160 dp height and full width to the sparks. In a
        // Box, later children draw on top, so the order is sparks, then ring, then trophy.
        BoxWithConstraints(Modifier.fillMaxWidth().height(160.dp), contentAlignment = Alignment.Center) {
            // The index gives each spark distinct animation labels; maxWidth.value and
            // maxHeight.value are plain dp numbers that the spark turns back into dp.
            particles.forEachIndexed { id, spec -> ParticleItem(spec, id, maxWidth.value, maxHeight.value) }
            OrbitRing(Icons.Filled.EmojiEvents, gold, 140.dp, 2.dp, gold.copy(alpha = 0.5f))
            Icon(Icons.Filled.EmojiEvents, null, Modifier.size(72.dp).scale(pulse), tint = gold)
        }
        PrizeTitles(gold, appColors().primary)
        StatusPing(enabled)
    }
}

/** A ring turning round the trophy, with a small [icon] riding on it. */
@Composable
fun OrbitRing(icon: ImageVector, color: Color, diameter: Dp, strokeWidth: Dp, ringColor: Color) {
    // 360 degrees every 8000 ms with linear easing gives a steady 45 degrees per second.
    val turn by rememberInfiniteTransition(label = "orbit").animateFloat(
        0f, 360f, infiniteRepeatable(tween(8000, easing = LinearEasing)), label = "orbitTurn"
    )
    // Rotating the whole box carries the small icon round with the ring.
    Box(Modifier.size(diameter).rotate(turn)) {
        Canvas(Modifier.fillMaxSize()) {
            // With no radius given, the circle fills the smaller side, so half the stroke falls
            // outside the box.
            drawCircle(ringColor, style = Stroke(strokeWidth.toPx()))
        }
        // Shifting up by 8 dp, half the icon's 16 dp, centres the icon on the ring's top edge.
        Icon(icon, null, Modifier.size(16.dp).align(Alignment.TopCenter).offset(y = (-8).dp), tint = color)
    }
}

/** One spark: rises from its place and fades, again and again after its delay. */
@Composable
fun ParticleItem(spec: RankingParticleSpec, id: Int, baseX: Float, baseY: Float) {
    // StartOffset delays only the first cycle; later cycles follow each other without a gap.
    val rise by rememberInfiniteTransition(label = "particle$id").animateFloat(
        0f, 1f,
        infiniteRepeatable(tween(spec.durationMs, easing = LinearEasing), initialStartOffset = StartOffset(spec.delayMs)),
        label = "particleRise$id"
    )
    // As rise goes from 0 to 1, y falls from baseY times topFraction to 0. A topFraction of 0.7 in
    // the 160 dp box starts at 112 dp and is at 56 dp halfway. offset follows layout direction, so
    // in right-to-left layout x counts from the right edge.
    Box(
        Modifier
            .fillMaxSize()
            .offset(x = (baseX * spec.leftFraction).dp, y = (baseY * spec.topFraction * (1f - rise)).dp)
    ) {
        // Opacity fades with the rise: a spec opacity of 0.8 is 0.4 halfway and 0 at the top.
        Box(Modifier.size(spec.size).alpha(spec.opacity * (1f - rise)).background(spec.color, CircleShape))
    }
}

/** "Coming soon" in a gradient from [startColor] to [endColor], over the help's closing line. */
@Composable
fun PrizeTitles(startColor: Color, endColor: Color) {
    // The brush paints the glyphs themselves in a left-to-right gradient between the two colours.
    Text(
        "\u0628\u0647\u200c\u0632\u0648\u062f\u06cc",
        style = TextStyle(
            brush = Brush.horizontalGradient(listOf(startColor, endColor)),
            fontSize = 22.sp,
            fontWeight = FontWeight.Bold
        )
    )
    // Shows the seed's hint under the title.
    Text(
        RankingLeagues.LEAGUE_SEED.hint,
        color = appColors().textSecondary,
        textAlign = TextAlign.Center,
        style = MaterialTheme.typography.bodyMedium
    )
}

/** A dot that pings while the league runs ([isConnected]) and stays dim until then. */
@Composable
fun StatusPing(isConnected: Boolean) {
    // Alpha swings between 0.3 and 1 every 900 ms, reversing each time.
    val ping by rememberInfiniteTransition(label = "ping").animateFloat(
        0.3f, 1f, infiniteRepeatable(tween(900), RepeatMode.Reverse), label = "pingAlpha"
    )
    val color = if (isConnected) appColors().primary else appColors().textSecondary
    // When not connected, the dot keeps a fixed 0.4 alpha and the secondary colour.
    Box(Modifier.size(10.dp).alpha(if (isConnected) ping else 0.4f).background(color, CircleShape))
}

/** A locked tier: its colour on the leading edge, icon, name, description and the lock chip. */
@Composable
private fun TierRow(tier: RankingTier) {
    // Read during composition so the draw block can put the colour bar on the leading side.
    val direction = LocalLayoutDirection.current
    // The bar's left edge is size.width minus 4 dp in right-to-left layout and 0 otherwise; on a
    // 300 px row at density 2 it starts at 292 px.
    Row(
        Modifier
            .fillMaxWidth()
            .semantics(mergeDescendants = true) {
                // Marks the row as disabled to match its locked state.
                disabled()
                // Adds the same word the lock chip shows to the tier name.
                contentDescription = tier.name + "\u060c \u0642\u0641\u0644"
            }
            .background(appColors().surface, RoundedCornerShape(AppDimens.radiusMedium))
            .drawBehind {
                // 4dp wide bar on the leading edge
                drawRect(
                    tier.color,
                    topLeft = Offset(if (direction == LayoutDirection.Rtl) size.width - 4.dp.toPx() else 0f, 0f),
                    size = Size(4.dp.toPx(), size.height)
                )
            }
            .padding(AppDimens.spaceMedium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceMedium)
    ) {
        // Half alpha makes the icon look inactive.
        Icon(tier.icon, null, Modifier.size(28.dp).alpha(0.5f), tint = tier.color)
        // The weighted text column pushes the lock chip to the row's end.
        Column(Modifier.weight(1f)) {
            Text(tier.name, color = appColors().textPrimary, style = MaterialTheme.typography.titleSmall)
            Text(tier.description, color = appColors().textSecondary, style = MaterialTheme.typography.bodySmall)
        }
        // A circle-shaped border on a short row forms a pill. The padding comes after the border,
        // so the content sits inside it.
        Row(
            Modifier
                .border(1.dp, appColors().textSecondary.copy(alpha = 0.4f), CircleShape)
                .padding(horizontal = 8.dp, vertical = 2.dp),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.spacedBy(4.dp)
        ) {
            Icon(Icons.Outlined.Lock, null, Modifier.size(12.dp), tint = appColors().textColor)
            Text("\u0642\u0641\u0644", color = appColors().textColor, fontSize = 11.sp, lineHeight = 16.sp, fontWeight = FontWeight.Medium)
        }
    }
}

/** A feature that comes with the league. */
@Composable
private fun TeaserCard(teaser: RankingFeatureTeaser) {
    // Uses the same surface, shape and spacing as the tier rows, but with no colour bar and no
    // merged semantics.
    Row(
        Modifier
            .fillMaxWidth()
            .background(appColors().surface, RoundedCornerShape(AppDimens.radiusMedium))
            .padding(AppDimens.spaceMedium),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceMedium)
    ) {
        // Teaser icons use the primary colour, not a tier colour.
        Icon(teaser.icon, null, Modifier.size(24.dp), tint = appColors().primary)
        // The weight lets long descriptions wrap within the width the icon leaves.
        Column(Modifier.weight(1f)) {
            Text(teaser.title, color = appColors().textPrimary, style = MaterialTheme.typography.titleSmall)
            Text(teaser.description, color = appColors().textSecondary, style = MaterialTheme.typography.bodySmall)
        }
    }
}
