/*
 * Compose building blocks for an info screen, plus small helpers for logging, back events,
 * scrolling and saved state. The screen pieces include an action list with dividers between rows,
 * a two-column badge grid, header and caption blocks, an action row, a full-height modal sheet and
 * a pulsing skeleton placeholder. BodyText supplies the section labels above several of these
 * blocks, and FooterSpacer supplies the sheet's drag handle. logInfo, logError and logDebug format
 * their message with formatMessage and then send it to the current top-level `logger`. The
 * file-wide suppression lets enumEntries construct EnumEntriesList directly.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.player2

import android.os.Build
import android.os.Bundle
import android.util.Log
import android.window.BackEvent
import androidx.activity.BackEventCompat
import androidx.compose.animation.core.AnimationSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.MutatePriority
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.gestures.ScrollableState
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.brands.ui.InfoAction
import app.brands.ui.InfoBadge
import app.brands.ui.ScreenInfo
import app.ui.components.ScreenContainer
import app.ui.components.StatusChip
import com.quavevex.gam_iran.R
import app.theme.AppDimens
import app.theme.AppTheme
import java.text.MessageFormat
import kotlin.enums.EnumEntries
import kotlin.enums.EnumEntriesList

internal var sharedState: ImageVector? = null

/**
 * Each log helper reads this on every call, so assigning another UcsLogger redirects all later
 * messages; it starts as a LogcatLogger.
 */
var logger: UcsLogger = LogcatLogger()

/**
 * The text column takes weight 1f, so it absorbs all leftover width while the 40dp icon box stays
 * fixed at the row's end; the outer padding is spaceMedium + spaceXSmall on every side.
 */
@Composable
fun CardItem(item: InfoAction, modifier: Modifier = Modifier) {
    // Used only to clip the icon box, not the row itself.
    val shape = RoundedCornerShape(AppDimens.cornerMedium)
    Row(
        modifier.fillMaxWidth().padding(AppDimens.spaceMedium + AppDimens.spaceXSmall),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceMedium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(Modifier.weight(1f), verticalArrangement = Arrangement.spacedBy(AppDimens.spaceXSmall)) {
            Text(item.title, color = AppTheme.colors.textPrimary, style = MaterialTheme.typography.titleSmall)
            Text(item.description, color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.bodySmall)
        }
        Box(
            Modifier.size(40.dp).clip(shape).background(item.tint.containerColor()),
            contentAlignment = Alignment.Center
        ) {
            Icon(painterResource(item.iconRes), null, Modifier.size(16.dp), tint = item.tint.contentColor())
        }
    }
}

/**
 * Draws a section label and then one bordered, rounded container holding a CardItem for each
 * action; an empty list still draws the label and an empty container.
 */
@Composable
fun ItemList(items: List<InfoAction>, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(AppDimens.cornerMedium)
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceMedium)
    ) {
        BodyText(stringResource(R.string.info_actions_title))
        Column(
            Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(AppTheme.colors.surfaceVariant)
                .border(1.dp, AppTheme.colors.outline, shape)
        ) {
            items.forEachIndexed { index, item ->
                CardItem(item)
                // Dividers go only between rows: with 3 items, indices 0 and 1 get one and index 2
                // (lastIndex) does not.
                if (index < items.lastIndex) {
                    HorizontalDivider(
                        Modifier.padding(horizontal = AppDimens.spaceMedium),
                        color = AppTheme.colors.outline
                    )
                }
            }
        }
    }
}

/**
 * modifier has no default, so every caller must supply one; GroupSection passes weight(1f) so two
 * badges split a row evenly.
 */
@Composable
fun KeyValueRow(
    item: InfoBadge,
    modifier: Modifier
) {
    val shape = RoundedCornerShape(AppDimens.cornerMedium)
    Column(
        modifier = modifier
            .clip(shape)
            .background(AppTheme.colors.surfaceVariant)
            .border(1.dp, AppTheme.colors.outline, shape)
            .padding(AppDimens.spaceMedium),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceSmall)
    ) {
        // The same tint supplies both chip colours, keeping container and content from the same
        // pair.
        val tint = item.tint
        StatusChip(
            text = item.label,
            containerColor = tint.containerColor(),
            contentColor = tint.contentColor(),
            icon = item.iconRes
        )
        Text(
            text = item.description,
            color = AppTheme.colors.textSecondary,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Lays badges out two per row under a title.
 */
@Composable
fun GroupSection(
    title: String,
    groups: List<InfoBadge>,
    modifier: Modifier = Modifier
) {

    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceMedium)
    ) {
        BodyText(text = title)
        Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spaceSmall)) {
            // chunked(2) pairs the badges in order: 5 badges become rows of 2, 2 and 1, and only
            // the last row takes the spacer branch below.
            groups.chunked(2).forEach { row ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceSmall)
                ) {
                    row.forEach { item ->
                        KeyValueRow(
                            item = item,
                            modifier = Modifier.weight(1f)
                        )
                    }
                    // Keeps a lone item at half width
                    if (row.size == 1) Spacer(Modifier.weight(1f))
                }
            }
        }
    }
}

/**
 * Draws an inverted banner: the background uses textPrimary and the text uses surface, so it
 * contrasts with the surrounding cards in either theme.
 */
@Composable
fun HeaderRow(
    text: String,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(AppDimens.cornerLarge)
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spaceMedium)
    ) {
        BodyText(stringResource(R.string.info_header_title))

        Row(
            modifier = Modifier
                .fillMaxWidth()
                .clip(shape)
                .background(AppTheme.colors.textPrimary)
                .padding(AppDimens.spaceLarge),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceMedium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .size(32.dp)
                    .clip(CircleShape)
                    .background(AppTheme.colors.surface),
                contentAlignment = Alignment.Center
            ) {
                // The circle shows this fixed label regardless of `text`.
                Text(
                    text = "۱",
                    color = AppTheme.colors.textPrimary,
                    style = MaterialTheme.typography.labelLarge
                )
            }
            // weight(1f) lets long text wrap inside the remaining width instead of pushing the
            // circle out.
            Text(
                text = text,
                modifier = Modifier.weight(1f),
                color = AppTheme.colors.surface,
                style = MaterialTheme.typography.bodyMedium
            )
        }
    }
}

/**
 * Centred note on a faint accent wash: 8% accent fill with a 25% accent border.
 */
@Composable
fun CaptionText(
    text: String,
    modifier: Modifier = Modifier
) {
    val shape = RoundedCornerShape(AppDimens.cornerLarge)
    Box(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(AppTheme.colors.accent.copy(alpha = 0.08f))
            .border(1.dp, AppTheme.colors.accent.copy(alpha = 0.25f), shape)
            .padding(AppDimens.spaceLarge)
    ) {
        Text(
            text = text,
            modifier = Modifier.fillMaxWidth(),
            color = AppTheme.colors.textPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

/**
 * Shared small secondary-colour label used as the title line by ItemList, GroupSection and
 * HeaderRow.
 */
@Composable
fun BodyText(
    text: String,
    modifier: Modifier = Modifier
) {
    Text(
        text = text,
        modifier = modifier,
        color = AppTheme.colors.textSecondary,
        style = MaterialTheme.typography.labelSmall
    )
}

/**
 * Draws a centred 40x4dp rounded pill; DismissibleSheet uses it as the sheet's drag handle.
 */
@Composable
fun FooterSpacer(modifier: Modifier = Modifier) {
    Box(
        modifier
            .fillMaxWidth()
            .padding(top = AppDimens.spaceMedium, bottom = AppDimens.spaceXSmall),
        contentAlignment = Alignment.Center
    ) {
        Box(
            modifier = Modifier
                .width(40.dp)
                .height(4.dp)
                .clip(CircleShape)
                .background(AppTheme.colors.outline)
        )
    }
}

/**
 * Only the trailing IconButton receives onClick; the badge and text area have no click handling.
 */
@Composable
fun ActionRow(
    text: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    Column(modifier = modifier.fillMaxWidth()) {
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(horizontal = AppDimens.spaceXLarge)
                .padding(top = AppDimens.spaceSmall, bottom = AppDimens.spaceLarge),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceMedium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Leading icon badge
            Box(
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(AppTheme.colors.accent.copy(alpha = 0.18f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    actionRowIcon(),
                    contentDescription = null,
                    modifier = Modifier.size(20.dp),
                    tint = AppTheme.colors.iconTint
                )
            }

            // weight(1f) centres the texts between the two fixed 40dp circles.
            Column(modifier = Modifier.weight(1f), horizontalAlignment = Alignment.CenterHorizontally) {
                Text(
                    text,
                    color = AppTheme.colors.textPrimary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.titleMedium
                )
                Text(
                    stringResource(R.string.action_row_subtitle),
                    color = AppTheme.colors.textSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.labelSmall
                )
            }

            IconButton(
                onClick = onClick,
                modifier = Modifier
                    .size(40.dp)
                    .clip(CircleShape)
                    .background(AppTheme.colors.surfaceVariant)
            ) {
                Icon(trailingActionIcon(), contentDescription = null, tint = AppTheme.colors.textPrimary)
            }
        }

        // Divider at the bottom
        HorizontalDivider(color = AppTheme.colors.outline)
    }
}


/**
 * Copies the platform back event field by field into the androidx type, so code that expects
 * BackEventCompat can consume it.
 */
fun BackEvent.toBackEventCompat(): BackEventCompat {
    return BackEventCompat(
        touchX = this.touchX,
        touchY = this.touchY,
        progress = this.progress,
        // The frame time (API 36) has no place in activity 1.9's BackEventCompat.
        swipeEdge = this.swipeEdge
    )
}


/**
 * skipPartiallyExpanded = true means the sheet opens straight to full height and has no half-open
 * stop.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun DismissibleSheet(
    currentItem: ScreenInfo, onDismiss: () -> Unit, modifier: Modifier = Modifier) {

    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    val cornerRadius = AppDimens.cornerXLarge
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        shape = RoundedCornerShape(topStart = cornerRadius, topEnd = cornerRadius),
        containerColor = AppTheme.colors.surface,
        dragHandle = { FooterSpacer() }
    ) {
        // The content receives the same onDismiss as the sheet, so it can close the sheet the same
        // way a scrim tap or swipe does.
        ScreenInfoSheetContent(currentItem, onDismiss)
    }
}

@Composable
internal fun SkeletonBox(
    modifier: Modifier,
    shape: RoundedCornerShape
) {
    // Alpha runs from 0.35 to 0.65 over 900ms and back again, so one full pulse takes 1800ms; the
    // transition restarts whenever the box leaves and re-enters composition.
    val transition = rememberInfiniteTransition(label = "videosSkeleton")
    val shimmerAlpha by transition.animateFloat(
        initialValue = 0.35f,
        targetValue = 0.65f,
        animationSpec = infiniteRepeatable(
            animation = tween(durationMillis = 900),
            repeatMode = RepeatMode.Reverse
        ),
        label = "skeletonAlpha"
    )

    Box(
        modifier = modifier
            .clip(shape)
            .background(AppTheme.colors.surfaceVariant.copy(alpha = shimmerAlpha))
    )
}

/**
 * Shows LoadingContent inside ScreenContainer over the theme background.
 */
@Composable
fun DividerBox(modifier: Modifier = Modifier) {
    ScreenContainer(modifier.background(AppTheme.colors.background)) {
        LoadingContent()
    }
}

/**
 * Scrolls by [value] pixels following [animationSpec] and returns the distance actually consumed.
 */
suspend fun ScrollableState.animateScrollBy(
    value: Float,
    animationSpec: AnimationSpec<Float>
): Float {
    // Total pixels actually scrolled so far; each frame scrolls only the gap between the animated
    // target and this total.
    var consumed = 0f
    // Runs under Default priority, so a competing scroll of equal or higher priority cancels this
    // animation and the cancellation propagates instead of returning.
    scroll(MutatePriority.Default) {
        // For value 100, a frame at 40 after 30 consumed calls scrollBy(10). If an edge stops the
        // scroll, scrollBy returns less than asked, so the returned total can fall short of value.
        animate(0f, value, animationSpec = animationSpec) { currentValue, _ ->
            consumed += scrollBy(currentValue - consumed)
        }
    }
    return consumed
}

/**
 * The tag is prefixed by ucsTag before it reaches the logger, while args are applied by
 * formatMessage.
 */
internal fun logInfo(tag: String, message: String, vararg args: Any?) {
    logger.i(ucsTag(tag), formatMessage(tag, message, args))
}

internal fun logError(tag: String, message: String, vararg args: Any?) {
    logger.e(ucsTag(tag), formatMessage(tag, message, args))
}

/**
 * Wraps the given array in the stdlib list type; reachable only because of the file-level
 * suppression.
 */
fun <E : Enum<E>> enumEntries(entries: Array<E>): EnumEntries<E> {
    return EnumEntriesList(entries)
}

/**
 * MessageFormat rules apply even with no args, e.g. "count {0}" with 3 gives "count 3", and
 * "don't" loses its quote to become "dont".
 */
internal fun formatMessage(tag: String, message: String, args: Array<out Any?>): String {
    return try {
        MessageFormat.format(message, *args)
    } catch (e: Throwable) {
        Log.e(tag, "log error : ${e.message}")
        if (args.isEmpty()) message else "$message ${args.contentToString()}"
    }
}

/**
 * Dark theme ignores `color` and uses the outline colour; light theme uses `color` at 32% alpha.
 */
@Composable
fun pickContainerColor(color: Color): Color {
    return if (AppTheme.colors.isDark) AppTheme.colors.outline else color.copy(alpha = 0.32f)
}

@Composable
fun pickOverlayColor(color: Color): Color {
    // Alpha is 0.1 in dark theme and 0.12 in light theme.
    return color.copy(alpha = if (AppTheme.colors.isDark) 0.1f else 0.12f)
}

/**
 * Clips to [shape], fills it with [color], layers [overlayColor] on top when it is visible
 * and draws a 1dp [borderColor] border.
 */
@Composable
fun Modifier.themedSurface(
    shape: RoundedCornerShape = RoundedCornerShape(AppDimens.cornerXLarge),
    color: Color = AppTheme.colors.surface,
    borderColor: Color = AppTheme.colors.outline,
    overlayColor: Color = Color.Unspecified,
): Modifier {
    // Unspecified maps to Transparent, whose alpha is 0, so the check below skips the extra
    // background; any supplied colour with alpha 0 is skipped the same way.
    val overlay = if (overlayColor == Color.Unspecified) Color.Transparent else overlayColor
    // The border comes last, so it draws over both the fill and the overlay.
    return clip(shape)
        .background(color)
        .then(if (overlay.alpha > 0f) Modifier.background(overlay) else Modifier)
        .border(1.dp, borderColor, shape)
}

/**
 * "Player" becomes "UCS-Player".
 */
internal fun ucsTag(tag: String): String = "UCS-$tag"

/**
 * getBundle yields null both when the key is absent and when the stored value is not a Bundle;
 * either case throws IllegalArgumentException instead of returning null.
 */
internal fun requireBundle(key: String, savedInstanceState: Bundle): Bundle {
    return savedInstanceState.getBundle(key)
        ?: throw IllegalArgumentException(
            "No valid saved state was found for the key '$key'. " +
                    "It may be missing, null, or not of the expected type. " +
                    "This can occur if the value was saved with a different type or if the saved state was modified unexpectedly."
        )
}

/**
 * Same path as logInfo but at debug level.
 */
internal fun logDebug(tag: String, message: String, vararg args: Any?) {
    logger.d(ucsTag(tag), formatMessage(tag, message, args))
}
