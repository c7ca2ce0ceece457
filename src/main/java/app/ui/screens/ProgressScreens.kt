/*
 * Renders the challenge-detail and reward UI in Jetpack Compose, and adds a few geometry, logging,
 * threading and stream helpers. RewardScreen collects the startup validation state and stacks a
 * forced-update screen over whatever the caller's stateSwitcher draws. Cards such as
 * ProgressSummary, UserProgressCard, StatisticsSection and ListSection take an EventDetailContent
 * or award list and format numbers and dates through PersianNumberFormatter and
 * JalaliDateFormatter. SectionCard, SectionWithTitle, IconTitle and StatItem are shared building
 * blocks, so changing one restyles every section built on it. The helpers at the end hold no state
 * and can be called from anywhere; runOnMainThread is the only one that hands work to another
 * thread.
 */
package app.ui.screens

import com.quavevex.gam_iran.R
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Share
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.ImageLoader
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.quavevex.gam_iran.core.shared.date.JalaliDateFormatter
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import app.startup.StartupViewModel
import event.EventAwardItem
import event.EventDetailContent
import app.ui.controls.HeartRateState
import app.ui.controls.ActionButton
import app.ui.home.ForcedUpdateScreen
import validation.UpdateRequired
import app.ui.components.DecorativeCircle
import app.ui.components.EventResultHandler
import app.ui.components.InfoButton
import app.ui.components.StatusChip
import app.theme.AppDimens
import app.theme.AppTheme
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.StringWriter

// Extracted text constants
private const val CHALLENGE_GOAL_TITLE = "هدف چالش"

private const val ABOUT_CHALLENGE_TITLE = "درباره چالش"

internal var cachedImageVector: ImageVector? = null

@Composable
internal fun RewardScreen(
    modifier: Modifier = Modifier,
    viewModel: StartupViewModel = viewModel(),
    stateSwitcher: @Composable () -> Unit,
) {
    // collectAsStateWithLifecycle stops collecting while the lifecycle is below STARTED, so state
    // can lag behind the flow until the screen is visible again.
    val state by viewModel.validationFlow.collectAsStateWithLifecycle()
    // Keying remember on viewModel keeps the same method reference across recompositions, so
    // EventResultHandler gets a stable callback and only a new view model produces a new one.
    val onResult = remember(viewModel) { viewModel::onResult }
    EventResultHandler(null, onResult)

    // Children of a Box stack in call order, so the forced-update screen is drawn after
    // stateSwitcher and covers it completely while the state is UpdateRequired; in any other state
    // only stateSwitcher is visible.
    Box(modifier = modifier.fillMaxSize()) {
        stateSwitcher()
        (state as? UpdateRequired)?.let {
            ForcedUpdateScreen(it.versionName, Modifier.fillMaxSize())
        }
    }
}

/**
 * Lays content out in a full-width Row whose height is IntrinsicSize.Min, so a child using
 * fillMaxHeight stretches to the minimum intrinsic height of its tallest sibling instead of to the
 * whole available height.
 */
@Composable
internal fun AlignedBox(
    modifier: Modifier = Modifier,
    horizontalArrangement: Arrangement.Horizontal,
    verticalAlignment: Alignment.Vertical = Alignment.Top,
    content: @Composable RowScope.() -> Unit,
) {
    Row(
        modifier = modifier.fillMaxWidth().height(IntrinsicSize.Min),
        horizontalArrangement = horizontalArrangement,
        verticalAlignment = verticalAlignment,
        content = content,
    )
}

/**
 * Draws one award as a rounded card: a circular image or emoji fallback on the leading side, then
 * an optional special-award chip, the title and an optional subtitle, all tinted by the award
 * tier.
 */
@Composable
private fun RewardCard(item: EventAwardItem, modifier: Modifier = Modifier) {
    // Tier colour is chosen by enum ordinal, not by name: ordinal 0 maps to primary, 1 to
    // secondary, 2 to tertiary, and any higher ordinal throws, so adding or reordering tier
    // constants changes the colour mapping or crashes this card.
    val accentColor = when (item.tier.ordinal) {
        0 -> AppTheme.colors.primary
        1 -> AppTheme.colors.secondary
        2 -> AppTheme.colors.tertiary
        else -> throw NoWhenBranchMatchedException()
    }
    val shape = RoundedCornerShape(AppDimens.radiusLg)
    // The glow radius is much larger than a typical card, so the circle spills over most of the
    // card and the rounded clip cuts off the rest.
    val glowRadius = 224.dp
    val imageSize = 72.dp
    val borderWidth = 1.dp
    val imageUrl = item.imageUrl

    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(AppTheme.colors.surface)
            .border(borderWidth, AppTheme.colors.border, shape)
            // Soft glow in the tier colour behind the card content
            .drawBehind {
                // The circle is centred on the card's top-right corner (x = width, y = 0). Because
                // clip comes earlier in the modifier chain, only the quarter inside the rounded
                // card shows, and because padding comes later the glow covers the full card rather
                // than the padded content area.
                drawCircle(
                    color = accentColor.copy(alpha = 0.08f),
                    radius = glowRadius.toPx(),
                    center = Offset(size.width, 0f),
                )
            }
            .padding(horizontal = AppDimens.cardPadding, vertical = AppDimens.spacingLg),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingMd),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The clip to CircleShape is what makes a cropped, non-square award image appear circular
        // inside the 72 dp badge.
        Box(
            modifier = Modifier
                .size(imageSize)
                .clip(CircleShape)
                .background(accentColor.copy(alpha = 0.14f))
                .border(borderWidth, accentColor.copy(alpha = 0.22f), CircleShape),
            contentAlignment = Alignment.Center,
        ) {
            // A null, empty or whitespace-only URL skips the network request entirely and shows
            // the emoji fallback instead.
            if (!imageUrl.isNullOrBlank()) {
                // Crop scaling fills the badge and trims overflow; crossfade fades the image in
                // once Coil has loaded it rather than popping it in.
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(imageUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxWidth(),
                    contentScale = ContentScale.Crop,
                )
            } else {
                Text("\uD83C\uDF81", style = MaterialTheme.typography.headlineLarge)
            }
        }
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingXs),
        ) {
            // The special-award chip is shown only for items flagged isExquisite and uses the tier
            // accent colour, so chip colour follows the same ordinal rule as the card.
            if (item.isExquisite) {
                StatusChip(
                    "جایزه ویژه",
                    containerColor = accentColor.copy(alpha = 0.15f),
                    contentColor = accentColor,
                    icon = R.drawable.ic_sparkle,
                )
            }
            Text(item.title, color = AppTheme.colors.textPrimary, style = MaterialTheme.typography.titleSmall)
            // The subtitle line is left out when blank, so cards without one stay one text line
            // shorter instead of keeping an empty row.
            if (!item.subtitle.isBlank()) {
                Text(item.subtitle, color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.bodyLarge)
            }
        }
        Spacer(Modifier.width(0.dp))
    }
}

/**
 * Lists every award as a RewardCard under a titled header, stacked in list order.
 */
@Composable
internal fun ListSection(awards: List<EventAwardItem>, modifier: Modifier = Modifier) {
    // With no awards nothing is emitted, not even the section title, so callers need no emptiness
    // check of their own.
    if (awards.isEmpty()) return
    SectionWithTitle("جوایز قهرمانی", R.drawable.ic_info_award, modifier) {
        Column {
            awards.forEach { RewardCard(it) }
        }
    }
}

/**
 * Summarises an event in a gradient card: participant and registration pills, title, organisation,
 * location, and a date bar with start date, days remaining and end date.
 */
@Composable
internal fun ProgressSummary(content: EventDetailContent, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(AppDimens.radiusXl)
    // animateFloatAsState starts at the first value it is given, so the bar appears already filled
    // on first display and then eases over 600 ms to each later dateProgress value. The value is
    // passed straight to the indicator without clamping, so the expected range is 0 to 1.
    val dateProgress by animateFloatAsState(
        content.dateProgress,
        tween(600, easing = FastOutSlowInEasing),
        label = "dateProgress",
    )
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(
                Brush.linearGradient(
                    listOf(
                        AppTheme.colors.primary.copy(alpha = 0.15f),
                        AppTheme.colors.surface,
                        AppTheme.colors.secondary.copy(alpha = 0.1f),
                    )
                )
            )
            .border(1.dp, AppTheme.colors.primary.copy(alpha = 0.3f), shape),
    ) {
        // Two decorative circles in the accent and highlight colours sit behind the column; they
        // are composed first, so the text is drawn over them.
        DecorativeCircle(AppTheme.colors.accent, 176, Alignment.TopEnd, 88, -88)
        DecorativeCircle(AppTheme.colors.highlight, 192, Alignment.BottomStart, -96, 96)
        Column(
            modifier = Modifier.fillMaxWidth().padding(AppDimens.spacingXl),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingMd),
        ) {
            Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                // Counts pass through PersianNumberFormatter before display, so the pills receive
                // already-localised strings rather than raw integers.
                StatItem(R.drawable.ic_participants, PersianNumberFormatter.formatInt(content.participants), AppTheme.colors.accent)
                StatItem(R.drawable.ic_registrations, PersianNumberFormatter.formatInt(content.registrations), AppTheme.colors.highlight)
            }
            Text(
                text = content.title,
                color = AppTheme.colors.textPrimary,
                style = MaterialTheme.typography.headlineMedium,
            )
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSm),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painterResource(R.drawable.ic_privacy_section_73),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = AppTheme.colors.textSecondary,
                )
                Text(
                    text = content.organization,
                    color = AppTheme.colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSm),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Icon(
                    painterResource(R.drawable.ic_location_pin),
                    contentDescription = null,
                    modifier = Modifier.size(16.dp),
                    tint = AppTheme.colors.textSecondary,
                )
                Text(
                    text = content.location,
                    color = AppTheme.colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(AppDimens.radiusMd))
                    .background(AppTheme.colors.surfaceVariant.copy(alpha = 0.6f))
                    .padding(AppDimens.spacingMd),
                verticalArrangement = Arrangement.spacedBy(AppDimens.spacingSm),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Text("شروع", color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.labelSmall)
                    // The weighted progress bar takes whatever width is left between the start and
                    // end labels, and RoundedCornerShape(50) rounds each end into a half-circle.
                    LinearProgressIndicator(
                        progress = { dateProgress },
                        modifier = Modifier
                            .weight(1f)
                            .padding(horizontal = AppDimens.spacingMd)
                            .height(6.dp)
                            .clip(RoundedCornerShape(50)),
                        color = AppTheme.colors.accent,
                        trackColor = AppTheme.colors.border,
                        strokeCap = StrokeCap.Round,
                    )
                    Text("پایان", color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.labelSmall)
                }
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // Start and end come from ISO instant strings converted by
                    // JalaliDateFormatter, so the date format is decided by that formatter, not
                    // here.
                    Text(
                        JalaliDateFormatter.formatInstant(content.startDateIso),
                        color = AppTheme.colors.textPrimary,
                        style = MaterialTheme.typography.labelSmall,
                    )
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            painterResource(R.drawable.ic_info_time),
                            contentDescription = null,
                            modifier = Modifier.size(14.dp),
                            tint = AppTheme.colors.accent,
                        )
                        Spacer(Modifier.width(4.dp))
                        // The remaining-days count is formatted and then followed by a fixed
                        // suffix; with remainingDays = 5 the text is the localised digit 5, a
                        // space, and the suffix.
                        Text(
                            PersianNumberFormatter.formatInt(content.remainingDays) + " روز تا پایان",
                            color = AppTheme.colors.accent,
                            style = MaterialTheme.typography.labelMedium,
                        )
                    }
                    Text(
                        JalaliDateFormatter.formatInstant(content.endDateIso),
                        color = AppTheme.colors.textPrimary,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
            }
        }
    }
}

/**
 * Picks the register button's label, loading text, done text and icon from the request state and
 * the two flags, then hands everything to ActionButton.
 */
@Composable
internal fun RegisterButton(state: HeartRateState, onClick: () -> Unit, clicked: Boolean, withdrawInProgress: Boolean, modifier: Modifier = Modifier) {
    val successLabel = "ثبت\u200Cنام موفق"
    // Branches are checked in order, so withdrawInProgress wins over clicked and clicked wins over
    // a Success state; for example withdrawInProgress = true with clicked = true still gives the
    // withdraw label.
    val label = when {
        withdrawInProgress -> "انصراف از چالش"
        clicked -> "در چالش شرکت کرده\u200Cاید"
        state == HeartRateState.Success -> "ثبت\u200Cنام موفق"
        else -> "پذیرش چالش"
    }
    // While a withdraw is in progress, the loading text, done text and icon all switch to withdraw
    // variants; otherwise loading reuses the chosen label and done always uses the
    // registration-success text.
    val loadingLabel = if (withdrawInProgress) "در حال انصراف…" else label
    val doneLabel = if (withdrawInProgress) "انصراف انجام شد" else successLabel
    val icon = if (withdrawInProgress) R.drawable.ic_withdraw else R.drawable.ic_bolt

    // Arguments are positional, so they must stay in ActionButton's parameter order.
    ActionButton(
        label,
        state,
        onClick,
        modifier.fillMaxWidth(),
        loadingLabel,
        doneLabel,
        false,
        icon,
    )
}

/**
 * Shows the signed-up user's progress: a confirmation header, then the challenge title with an
 * active chip, a steps count and an animated progress bar.
 */
@Composable
internal fun UserProgressCard(content: EventDetailContent, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(AppDimens.radiusXl)
    // Same 600 ms FastOutSlowIn animation as the date bar, driven by progressFraction, so the bar
    // starts filled to the first value and then eases to later ones.
    val userProgress by animateFloatAsState(
        content.progressFraction,
        tween(600, easing = FastOutSlowInEasing),
        label = "userProgress",
    )

    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(
                Brush.linearGradient(
                    listOf(
                        AppTheme.colors.primary.copy(alpha = 0.2f),
                        AppTheme.colors.surface,
                        AppTheme.colors.primary.copy(alpha = 0.1f),
                    )
                )
            )
            .border(1.dp, AppTheme.colors.primary.copy(alpha = 0.4f), shape)
            .padding(AppDimens.spacingXl),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingLg),
    ) {
        Row(verticalAlignment = Alignment.CenterVertically) {
            Box(
                modifier = Modifier
                    .size(56.dp)
                    .clip(CircleShape)
                    .background(AppTheme.colors.primary.copy(alpha = 0.2f)),
                contentAlignment = Alignment.Center,
            ) {
                Icon(
                    painterResource(R.drawable.ic_check_circle),
                    contentDescription = null,
                    modifier = Modifier.size(28.dp),
                    tint = AppTheme.colors.accent,
                )
            }
            Spacer(Modifier.width(AppDimens.spacingMd))
            Column {
                StatusChip(
                    "ثبت\u200Cنام موفق",
                    containerColor = AppTheme.colors.primary.copy(alpha = 0.15f),
                    contentColor = AppTheme.colors.primary,
                    icon = null,
                )
                Spacer(Modifier.height(4.dp))
                Text(
                    text = "آماده\u200Cای، قهرمان! \uD83D\uDD25",
                    color = AppTheme.colors.textPrimary,
                    style = MaterialTheme.typography.titleMedium,
                )
            }
        }
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(RoundedCornerShape(AppDimens.radiusMd))
                .background(AppTheme.colors.surfaceVariant)
                .padding(AppDimens.spacingLg),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingMd),
        ) {
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = content.title,
                    color = AppTheme.colors.textPrimary,
                    style = MaterialTheme.typography.titleMedium,
                )
                StatusChip(
                    "فعال",
                    containerColor = AppTheme.colors.primary.copy(alpha = 0.15f),
                    contentColor = AppTheme.colors.primary,
                    icon = R.drawable.ic_check_circle,
                )
            }
            // Renders as user steps, a slash, then the goal distance in steps, each localised
            // separately; with 1200 of 5000 steps both numbers are formatted and joined around " /
            // ".
            Text(
                text = PersianNumberFormatter.formatInt(content.userStepCount) + " / " +
                    PersianNumberFormatter.formatInt(content.distanceSteps) + " گام",
                color = AppTheme.colors.textSecondary,
                style = MaterialTheme.typography.bodyMedium,
            )
            LinearProgressIndicator(
                progress = { userProgress },
                modifier = Modifier.fillMaxWidth().height(8.dp).clip(RoundedCornerShape(50)),
                color = AppTheme.colors.accent,
                trackColor = AppTheme.colors.border,
                strokeCap = StrokeCap.Round,
            )
        }
    }
}

/**
 * Shows the participant and registration pills under a titled section, spread with SpaceAround
 * rather than the SpaceBetween used in ProgressSummary.
 */
@Composable
internal fun StatisticsSection(content: EventDetailContent, modifier: Modifier = Modifier) {
    SectionWithTitle("آمار رویداد", R.drawable.ic_sparkle, modifier) {
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceAround) {
            StatItem(R.drawable.ic_participants, PersianNumberFormatter.formatInt(content.participants), AppTheme.colors.accent)
            StatItem(R.drawable.ic_registrations, PersianNumberFormatter.formatInt(content.registrations), AppTheme.colors.highlight)
        }
    }
}

/**
 * Draws a pill-shaped chip with a small icon and text, both in the given colour over a 15% alpha
 * fill of that colour, so one colour argument styles the whole chip.
 */
@Composable
internal fun StatItem(icon: Int, value: String, color: Color, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(50))
            .background(color.copy(alpha = 0.15f))
            .padding(horizontal = 10.dp, vertical = 6.dp),
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(painterResource(icon), null, Modifier.size(14.dp), tint = color)
        Text(
            value,
            color = color,
            style = MaterialTheme.typography.labelSmall,
        )
    }
}

/**
 * Tells the user they are already registered, naming their province when one is known.
 */
@Composable
internal fun RegistrationNotice(city: String, modifier: Modifier = Modifier) {
    // Trimming first means a city made only of spaces counts as blank and falls through to the
    // generic message, and a non-blank name is inserted without surrounding whitespace.
    val cityLabel = city.trim()
    val shape = RoundedCornerShape(AppDimens.radiusMd)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(AppTheme.colors.primary.copy(alpha = 0.14f))
            .border(1.dp, AppTheme.colors.primary.copy(alpha = 0.35f), shape)
            .padding(horizontal = AppDimens.spacingLg, vertical = AppDimens.spacingMd),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingMd),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(AppTheme.colors.primary.copy(alpha = 0.22f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(
                painterResource(R.drawable.ic_check_circle),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = AppTheme.colors.accent,
            )
        }
        Text(
            text = when {
                cityLabel.isNotBlank() -> "شما از استان $cityLabel در این چالش ثبت\u200Cنام کرده\u200Cاید."
                else -> "شما قبلاً در این چالش ثبت\u200Cنام کرده\u200Cاید."
            },
            modifier = Modifier.weight(1f),
            color = AppTheme.colors.textPrimary,
            style = MaterialTheme.typography.bodyMedium,
        )
    }
}

/**
 * Puts the description paragraphs and then the instruction lines into one "about" card, all in the
 * same secondary body style.
 */
@Composable
internal fun InstructionsSection(paragraphs: List<String>, instructions: List<String>, modifier: Modifier = Modifier) {
    // Returns without emitting anything only when both lists are empty; if either has entries the
    // card is shown.
    if (paragraphs.isEmpty() && instructions.isEmpty()) return
    SectionCard(ABOUT_CHALLENGE_TITLE, R.drawable.ic_about, modifier) {
        Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spacingSm)) {
            paragraphs.forEach {
                Text(it, color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
            }
            instructions.forEach {
                Text(it, color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.bodyMedium)
            }
        }
    }
}

/**
 * Header row with a centred title and subtitle, and info and share buttons at the end.
 */
@Composable
internal fun ResultHeader(subtitle: String, onShare: () -> Unit, onInfoClick: () -> Unit, modifier: Modifier = Modifier) {
    val buttonSize = 44.dp
    Row(
        modifier = modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The leading spacer reserves one button width at the start, and the weighted column takes
        // the width left between it and the two trailing buttons.
        Spacer(Modifier.size(buttonSize))
        Column(
            modifier = Modifier.weight(1f),
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            Text(
                "جزئیات چالش",
                color = AppTheme.colors.textPrimary,
                style = MaterialTheme.typography.headlineSmall,
            )
            Text(
                text = subtitle,
                color = AppTheme.colors.textSecondary,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.bodySmall,
            )
        }
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSm),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            InfoButton(onClick = onInfoClick, modifier = Modifier.size(buttonSize))
            val buttonShape = RoundedCornerShape(AppDimens.radiusLg)
            IconButton(
                onClick = onShare,
                modifier = Modifier
                    .size(buttonSize)
                    .clip(buttonShape)
                    .background(AppTheme.colors.surface)
                    .border(1.dp, AppTheme.colors.border, buttonShape),
            ) {
                // A null contentDescription gives the share button no spoken label of its own for
                // accessibility services.
                Icon(imageVector = Icons.Default.Share, contentDescription = null, tint = AppTheme.colors.textPrimary)
            }
        }
    }
}

/**
 * Shows the challenge goal as value and unit joined by one space inside a section card, using a
 * fixed 15 sp size instead of a typography style.
 */
@Composable
internal fun GoalCard(goalValue: String, goalUnit: String, modifier: Modifier = Modifier) {
    SectionCard(CHALLENGE_GOAL_TITLE, R.drawable.ic_goal, modifier) {
        Text(
            text = "$goalValue $goalUnit",
            color = AppTheme.colors.textPrimary,
            fontSize = 15.sp,
        )
    }
}

/**
 * Stacks a coloured label above an IconLabel tile showing the value, so label and icon share one
 * colour.
 */
@Composable
private fun ValueRow(icon: Int, value: String, label: String, color: Color, modifier: Modifier) {
    Column(modifier = modifier) {
        Text(
            text = label,
            modifier = Modifier.padding(bottom = AppDimens.spacingSm),
            color = color,
            style = MaterialTheme.typography.labelMedium,
        )
        IconLabel(icon, value, color)
    }
}

/**
 * Full-width bordered tile with a tinted circular icon over large primary-coloured text.
 */
@Composable
private fun IconLabel(icon: Int, text: String, color: Color, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(AppDimens.radiusMd)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(AppTheme.colors.surface)
            .border(1.dp, AppTheme.colors.border, shape)
            .padding(AppDimens.cardPadding),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingSm),
    ) {
        Box(
            modifier = Modifier
                .size(32.dp)
                .clip(CircleShape)
                .background(color.copy(alpha = 0.15f)),
            contentAlignment = Alignment.Center,
        ) {
            Icon(painterResource(icon), null, Modifier.size(18.dp), tint = color)
        }
        Text(text, color = AppTheme.colors.textPrimary, style = MaterialTheme.typography.headlineSmall)
    }
}

/**
 * Places an IconTitle above arbitrary content. The caller's modifier goes on the outer column; the
 * title gets its own full-width modifier with bottom spacing, so caller padding applies to the
 * whole section and not twice.
 */
@Composable
private fun SectionWithTitle(title: String, icon: Int, modifier: Modifier, content: @Composable () -> Unit) {
    Column(modifier = modifier.fillMaxWidth()) {
        IconTitle(icon, title, modifier = Modifier.fillMaxWidth().padding(bottom = AppDimens.spacingMd))
        content()
    }
}

/**
 * Wraps content in a bordered surface card under a section title; GoalCard and InstructionsSection
 * are built on it.
 */
@Composable
private fun SectionCard(title: String, icon: Int, modifier: Modifier = Modifier, content: @Composable () -> Unit) {
    SectionWithTitle(title, icon, modifier) {
        val shape = RoundedCornerShape(AppDimens.radiusMd)
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(AppTheme.colors.surface)
                .border(1.dp, AppTheme.colors.border, shape)
                .padding(AppDimens.spacingLg),
        ) {
            content()
        }
    }
}

/**
 * Asks the user to confirm withdrawing from the challenge. The dialog does not hide itself:
 * confirm calls only onConfirm, while the dismiss button, back press and outside tap call
 * onDismiss, so the caller must stop composing it in both cases.
 */
@Composable
internal fun ConfirmDialog(onConfirm: () -> Unit, onDismiss: () -> Unit) {
    AlertDialog(
        onDismissRequest = onDismiss,
        confirmButton = {
            TextButton(onClick = onConfirm) {
                Text("تأیید", color = AppTheme.colors.accent, fontWeight = FontWeight.Bold)
            }
        },
        dismissButton = {
            TextButton(onClick = onDismiss) {
                Text("انصراف", color = AppTheme.colors.textSecondary)
            }
        },
        title = { Text("انصراف از چالش") },
        text = { Text("آیا از انصراف از این چالش مطمئن هستید؟") },
        containerColor = AppTheme.colors.surface,
        titleContentColor = AppTheme.colors.textPrimary,
        textContentColor = AppTheme.colors.textSecondary,
    )
}

/**
 * Small secondary-coloured icon followed by the title text with start spacing, used as every
 * section's heading.
 */
@Composable
private fun IconTitle(icon: Int, title: String, modifier: Modifier) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
        Icon(
            painterResource(icon),
            contentDescription = null,
            modifier = Modifier.size(16.dp),
            tint = AppTheme.colors.textSecondary,
        )
        Text(
            title,
            modifier = Modifier.padding(start = AppDimens.spacingSm),
            color = AppTheme.colors.textSecondary,
            style = MaterialTheme.typography.labelMedium,
        )
    }
}

/**
 * Builds a RoundRect whose four corners all get the same radius; for example left 0, top 0, right
 * 100, bottom 50 with CornerRadius(8f) gives an 8 by 8 radius on every corner, which
 * isSimpleRoundRect accepts.
 */
fun roundRectOf(left: Float, top: Float, right: Float, bottom: Float, cornerRadius: CornerRadius): RoundRect {
    // The radius is rebuilt from its x and y parts, so elliptical radii keep their two separate
    // values.
    val radius = CornerRadius(cornerRadius.x, cornerRadius.y)
    return RoundRect(left, top, right, bottom, radius, radius, radius, radius)
}

// True when all four corners share the same circular radius
fun isSimpleRoundRect(rect: RoundRect): Boolean {
    // The x-to-y check compares raw float bits, so the result is exact bit equality rather than
    // numeric equality; 0f and -0f, for example, count as different, and an elliptical corner such
    // as 8 by 4 returns false even when all four corners match.
    val topLeft = rect.topLeftCornerRadius
    return topLeft.x.toRawBits() == topLeft.y.toRawBits() &&
        topLeft == rect.topRightCornerRadius &&
        topLeft == rect.bottomRightCornerRadius &&
        topLeft == rect.bottomLeftCornerRadius
}

/**
 * Prefixes the suffix with a fixed tag string; logSecurityError builds the same prefix inline, so
 * changing one without the other makes the two tags differ.
 */
fun securityTag(suffix: String): String {
    return "SecurityComp10300302: " + suffix
}

/**
 * Logs at error level under the prefixed tag; Android may reject or shorten tags that are too
 * long, so long tag arguments are risky here.
 */
fun logSecurityError(tag: String, message: String) {
    Log.e("SecurityComp10300302: " + tag, message)
}

/**
 * Returns a Coil ImageLoader with default settings; each call builds a new loader with its own
 * caches rather than reusing one.
 */
fun createImageLoader(context: Context): ImageLoader {
    return ImageLoader.Builder(context).build()
}

/**
 * Checks by identity whether the current thread is the thread behind the main looper.
 */
fun isMainThread(): Boolean {
    return Looper.getMainLooper().thread === Thread.currentThread()
}

/**
 * Throws IllegalStateException with the given message when called off the main thread; otherwise
 * does nothing.
 */
fun checkMainThread() {
    check(isMainThread()) { "Not in application's main thread" }
}

/**
 * On the main thread the runnable runs right away before this returns; from any other thread it is
 * queued on the main looper and runs later, so callers must not assume it has finished when this
 * returns.
 */
fun runOnMainThread(runnable: Runnable) {
    if (isMainThread()) {
        runnable.run()
        return
    }
    // Handler.post returns false when the main looper is quitting, and check turns that into an
    // IllegalStateException instead of silently dropping the runnable.
    check(Handler(Looper.getMainLooper()).post(runnable)) { "Unable to post to main thread" }
}

/**
 * Reads the whole stream as UTF-8 text; use closes the reader, and with it the stream, on both
 * normal return and exceptions, so the caller must not reuse the stream afterwards.
 */
@Throws(IOException::class)
fun readStreamAsString(stream: FileInputStream): String {
    InputStreamReader(stream, "UTF-8").use { reader ->
        StringWriter().use { writer ->
            val buffer = CharArray(4096)
            while (true) {
                // Each read fills at most 4096 chars; a 10,000-char file comes back as 4096, 4096
                // and 1808 chars and then -1, and an empty stream returns -1 at once, giving an
                // empty string.
                val read = reader.read(buffer)
                if (read == -1) {
                    break
                }
                // Only the first read characters are written, because the tail of the buffer still
                // holds data from the previous, longer read.
                writer.write(buffer, 0, read)
            }
            return writer.toString()
        }
    }
}
