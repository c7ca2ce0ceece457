/*
 * Builds the active-events UI: a swatch of overlapping circles, one event card whose colours
 * follow its gradient type, and a section with a heading, a count chip and a horizontal row of
 * those cards. drawActiveCount sizes each card from the screen width so the next one peeks in,
 * hands the list state to a scroll effect, and renders every card through drawStatusBadge.
 */
package app.route.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.home2.GradientType
import app.home2.HomeEventCard
import app.theme.AppColors
import app.theme.Dimens
import app.ui.components.StatusChip
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter

private val palette = listOf(Color(4293440696), Color(4290041064), Color(4293448884))

@Composable
fun drawPalette(borderColor: Color, modifier: Modifier = Modifier) {
    // The 56dp width fits exactly three 24dp circles at offsets 0, 16 and 32dp, so the last spans
    // 32 to 56dp; a fourth palette colour would draw past the box edge. Later circles paint over
    // earlier ones, and each border outlines the overlap.
    Box(
        modifier = modifier
            .height(24.dp)
            .width(56.dp),
        contentAlignment = Alignment.TopStart
    ) {
        // Overlapping circles, each shifted 16dp from the previous one
        palette.forEachIndexed { index, color ->
            Box(
                modifier = Modifier
                    .offset(x = (index * 16).dp)
                    .size(24.dp)
                    .clip(CircleShape)
                    .background(color)
                    .border(2.dp, borderColor, CircleShape)
            )
        }
    }
}

@Composable
fun drawStatusBadge(card: HomeEventCard, onClick: () -> Unit, modifier: Modifier) {
    val gradientType = card.gradientType
    // Accent colour chosen by the gradient type's declaration order
    val accentColor = when (gradientType.ordinal) {
        0 -> AppColors.current.primary
        1 -> AppColors.current.secondary
        2 -> AppColors.current.tertiary
        else -> throw NoWhenBranchMatchedException()
    }
    // Only Lime uses the background colour for its content and indicator; every other type gets
    // onBackground content and an 85% white indicator.
    val contentColor = if (gradientType == GradientType.Lime) {
        AppColors.current.background
    } else {
        AppColors.current.onBackground
    }
    val indicatorColor = if (gradientType == GradientType.Lime) {
        AppColors.current.background.copy(alpha = 0.85f)
    } else {
        Color.White.copy(alpha = 0.85f)
    }
    // RouteItemCard is laid out left to right whatever the ambient direction.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        RouteItemCard(modifier, onClick, accentColor, card, contentColor, indicatorColor)
    }
}

@Composable
fun drawActiveCount(
    list: List<HomeEventCard>,
    activeCount: Int,
    onEventClick: (HomeEventCard) -> Unit,
    modifier: Modifier = Modifier
) {
    // screenWidthDp covers the whole screen, so both side paddings are removed: a 360dp screen
    // with 16dp padding leaves 328dp, and a 24dp peek then gives 304dp cards.
    val availableWidth = LocalConfiguration.current.screenWidthDp.dp - Dimens.screenPadding * 2
    val peekWidth = Dimens.carouselPeek
    // Card width leaves room for the trailing peek of the next card
    val itemWidth = availableWidth - peekWidth
    val listState = rememberLazyListState()
    val scrollStepPx = with(LocalDensity.current) { 72.dp.toPx() }
    // Keyed on a boolean, the effect restarts only when the list crosses between one card and more
    // than one, not on every list change, and a running effect keeps the list it was launched
    // with.
    LaunchedEffect(list.size > 1) {
        RouteScrollEffect(list, listState, scrollStepPx)
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimens.sectionSpacing)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Text(
                "\u0631\u0648\u06cc\u062f\u0627\u062f\u0647\u0627\u06cc \u0641\u0639\u0627\u0644",
                color = AppColors.current.onBackground,
                textAlign = TextAlign.Start,
                style = MaterialTheme.typography.headlineLarge
            )
            // The count comes from activeCount, not list.size, so the two can differ.
            StatusChip(
                text = PersianNumberFormatter.formatInt(activeCount) + " \u0641\u0639\u0627\u0644",
                containerColor = AppColors.current.primary.copy(alpha = 0.15f),
                contentColor = AppColors.current.primary,
                icon = null
            )
        }
        LazyRow(
            modifier = Modifier.fillMaxWidth(),
            state = listState,
            contentPadding = PaddingValues(end = peekWidth),
            horizontalArrangement = Arrangement.spacedBy(Dimens.itemSpacing)
        ) {
            // Each card reports itself back through onEventClick when tapped.
            items(list) { card ->
                drawStatusBadge(card, { onEventClick(card) }, Modifier.width(itemWidth))
            }
        }
    }
}
