/*
 * Renders one event card 160 dp tall: a clickable rounded background with a faint decorative
 * circle, a pill badge in the top-start corner with participant count and distance, and an
 * end-aligned text block with title, Jalali date range, subtitle and a palette from drawPalette.
 * All text comes from the HomeEventCard passed in. Colours come from the caller, except for the
 * white badge and circle.
 */
package app.route.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp

import app.home2.HomeEventCard
import app.theme.AppFonts
import app.theme.Dimens

import com.quavevex.gam_iran.R
import com.quavevex.gam_iran.core.shared.date.JalaliDateFormatter
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter

/**
 * modifier is applied before the card's own height, clip and click handling. subtitleColor tints
 * the title, the date and the subtitle. dividerColor goes only to the palette border.
 */
@Composable
fun RouteItemCard(
    modifier: Modifier,
    onClick: () -> Unit,
    backgroundColor: Color,
    route: HomeEventCard,
    subtitleColor: Color,
    dividerColor: Color,
) {
    // Clipping before clickable keeps the press indication inside the rounded corners. The
    // background is then drawn inside the same clip.
    Box(
        modifier = modifier
            .height(160.dp)
            .clip(shape = RoundedCornerShape(Dimens.cardCornerRadius))
            .clickable(onClick = onClick)
            .background(color = backgroundColor),
    ) {
        // Decorative circle
        Box(
            modifier = Modifier
                .align(Alignment.TopEnd)
                .offset(x = (-24).dp, y = 40.dp)
                .size(128.dp)
                .clip(shape = CircleShape)
                .background(color = Color.White.copy(alpha = 0.1f)),
        )
        // The three badge labels share one style so their glyphs line up, with letter spacing set
        // to zero.
        val badgeStyle = MaterialTheme.typography.labelSmall.copy(
            fontFamily = AppFonts.fontFamily,
            letterSpacing = 0.sp,
        )
        // The order of modifiers matters here. The outer 12 dp padding moves the pill away from
        // the card edge, clip and background then shape the pill, and the inner padding spaces the
        // content inside it.
        Row(
            modifier = Modifier
                .align(Alignment.TopStart)
                .padding(all = 12.dp)
                .clip(shape = CircleShape)
                .background(color = Color.White.copy(alpha = 0.2f))
                .padding(horizontal = 10.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The pin is decorative; a null contentDescription keeps it out of accessibility
            // announcements.
            Icon(
                painter = painterResource(R.drawable.locationpoint),
                contentDescription = null,
                modifier = Modifier.size(10.dp),
                tint = Color.White,
            )
            // The count (already text) is shown with a "+" suffix.
            Text(
                text = route.participantCount + "+",
                color = Color.White,
                style = badgeStyle,
            )
            // This separator sits between count and distance and is dimmed to 0.7 alpha.
            Text(
                text = "~",
                color = Color.White.copy(alpha = 0.7f),
                style = badgeStyle,
            )
            // The distance is passed through PersianNumberFormatter.formatDouble before the unit
            // is appended, so that formatter controls how its digits appear.
            Text(
                text = PersianNumberFormatter.formatDouble(route.distanceKm) + " km",
                color = Color.White,
                style = badgeStyle,
            )
        }
        // The 44 dp top padding keeps this text clear of the badge. SpaceBetween pushes the title
        // block to the top and the subtitle row to the bottom of the remaining height.
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = Dimens.cardPadding,
                    top = 44.dp,
                    end = Dimens.cardPadding,
                    bottom = Dimens.cardPadding,
                ),
            verticalArrangement = Arrangement.SpaceBetween,
            horizontalAlignment = Alignment.End,
        ) {
            // Title and date are grouped so the gap between them stays at Dimens.textSpacing,
            // unaffected by the outer SpaceBetween.
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(Dimens.textSpacing),
                horizontalAlignment = Alignment.End,
            ) {
                // Text direction is forced to right-to-left, whatever the surrounding layout
                // direction, so Persian text and mixed digits order correctly.
                Text(
                    text = route.title,
                    color = subtitleColor,
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.headlineMedium.copy(textDirection = TextDirection.Rtl),
                )
                // The date line is built from the start and end ISO strings and drawn in
                // subtitleColor with its alpha set to 0.8.
                Text(
                    text = JalaliDateFormatter.formatJalaliDayMonthRange(route.startDateIso, route.endDateIso),
                    color = subtitleColor.copy(alpha = 0.8f),
                    textAlign = TextAlign.End,
                    style = MaterialTheme.typography.labelLarge.copy(textDirection = TextDirection.Rtl),
                )
            }
            // SpaceBetween places the subtitle and the palette at opposite ends of this row.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.SpaceBetween,
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(
                    text = route.subtitle,
                    color = subtitleColor,
                    style = MaterialTheme.typography.labelLarge.copy(textDirection = TextDirection.Rtl),
                )
                // The palette takes dividerColor as its border colour.
                drawPalette(borderColor = dividerColor)
            }
        }
    }
}
