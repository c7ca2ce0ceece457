/*
 * Builds the Compose pieces of a hydration dashboard: today's intake cards, a tappable grid of
 * glasses, streak statistics, a week or month history panel and small shared buttons, tabs and
 * headers. Every function takes ready-made values from DailyHydration, DayHydrationStat,
 * StreakStats or DashboardState and keeps no state of its own. User actions go back to the caller
 * through lambdas such as onGlassTap, onSelect, onPrevious and onNext. HistoryContent is the main
 * composite: it picks week or month data from DashboardState, draws a navigation header, then
 * shows either a row of DayProgressCard bars or a WeeklyProgressRow calendar made of ChartDayItem
 * cells. Both charts force left-to-right layout so their columns line up with the Saturday-first
 * WeekDayInitials.
 */
package app.ui.hydration2

import com.quavevex.gam_iran.R
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.TrendingUp
import androidx.compose.material.icons.automirrored.outlined.Undo
import androidx.compose.material.icons.filled.EmojiEvents
import androidx.compose.material.icons.filled.LocalDrink
import androidx.compose.material.icons.filled.LocalFireDepartment
import androidx.compose.material.icons.filled.WaterDrop
import androidx.compose.material.icons.outlined.LocalDrink
import androidx.compose.material.icons.outlined.WaterDrop
import androidx.compose.material.icons.outlined.GpsFixed
import androidx.compose.material.icons.outlined.Settings
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.ui.controls.ActionButton
import app.ui.controls.HeartRateState
import app.ui.components.InfoButton
import app.ui.components.cardSurface
import hydration.DailyHydration
import hydration.DashboardState
import hydration.DayHydrationStat
import hydration.HistoryView
import hydration.StreakStats
import app.theme.AppDimens
import app.theme.AppTheme
import app.ui.widgets.CircularProgressIndicatorBlock
import app.ui.widgets.ProgressIndicatorBlock
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.date.JalaliDateFormatter
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import java.util.Locale

/**
 * Side length of each glass icon in GlassItem, which is also its tap target because clickable sits
 * on the same modifier.
 */
val GlassIconSize = 56.dp

// Persian week day initials, starting on Saturday
val WeekDayInitials = listOf("ش", "ی", "د", "س", "چ", "پ", "ج")

/**
 * Small stat tile made of an icon, a value line and a label line on a card surface. The modifier
 * parameter has no default, so callers must pass one; StreakSummary uses this to give each tile
 * weight(1f) so two tiles split a row evenly.
 */
@Composable
fun StatItem(
    value: String,
    label: String,
    icon: ImageVector,
    color: Color,
    modifier: Modifier
) {
    Column(
        modifier = modifier.cardSurface().padding(AppDimens.spacingMedium),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall)
    ) {
        // The icon is decorative (null description), so screen readers only announce the value and
        // label texts.
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = color)
        Text(text = value, color = AppTheme.colors.textPrimary, style = MaterialTheme.typography.titleSmall)
        Text(text = label, color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Month calendar grid: a header row of day initials, then the days in rows of seven. Columns only
 * line up with the initials if the list starts on a Saturday and pads earlier days. For example,
 * 35 entries give five full rows, while 30 entries give four rows of seven and a fifth row of two.
 */
@Composable
fun WeeklyProgressRow(
    days: List<DayHydrationStat>,
    todayKey: String
) {
    // The calendar grid is always laid out left to right
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // Header and week rows share this Column, so the 6dp spacing also separates the initials
        // from the first week.
        Column(verticalArrangement = Arrangement.spacedBy(6.dp)) {
            Row(modifier = Modifier.fillMaxWidth()) {
                // Each initial takes weight(1f). This matches the equal-weight cells below, so
                // header columns and day columns have the same width.
                WeekDayInitials.forEach { initial ->
                    Text(
                        text = initial,
                        modifier = Modifier.weight(1f),
                        color = AppTheme.colors.textSecondary,
                        textAlign = TextAlign.Center,
                        style = MaterialTheme.typography.labelSmall
                    )
                }
            }
            // chunked(7) cuts the flat list into weeks in order. An empty list draws only the
            // header row.
            days.chunked(7).forEach { week ->
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Each cell gets equal weight. In a short final chunk the few cells share the
                    // whole row width.
                    week.forEach { day ->
                        ChartDayItem(
                            stat = day,
                            todayKey = todayKey,
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            }
        }
    }
}

/**
 * One square calendar cell for a day. Its label, fill and border come from the stat, compared
 * against todayKey.
 */
@Composable
fun ChartDayItem(
    stat: DayHydrationStat,
    todayKey: String,
    modifier: Modifier
) {
    // Returns null for a key it cannot parse, which triggers the fallback label below.
    val parsedDate = DateUtils.parseLocalDate(stat.dayKey)
    // With a parsed date the label comes from the Jalali formatter. Otherwise the text after the
    // last hyphen is read as a number, so a key ending in "-07" shows 7, and a non-numeric tail
    // shows 0.
    val dayLabel = parsedDate?.let(JalaliDateFormatter::formatChartJalaliDay)
        ?: PersianNumberFormatter.formatInt(stat.dayKey.substringAfterLast("-").toIntOrNull() ?: 0)
    // Day progress as a 0..1 ratio, with a floor of 0.15 and a ceiling of 1: 40% gives 0.4, 5%
    // gives 0.15 and 150% gives 1.
    val cupsSize = (stat.percentComplete / 100f).coerceIn(0.15f, 1f)
    val inCurrentMonth = stat.inCurrentMonth
    // Cell colour is chosen in order. Days outside the month are always a faded surface, whatever
    // their progress. Days at 100% or more get primary with alpha from the ratio, which for those
    // days always clamps to 1, so the fill is full primary. All other days use plain surface.
    val background = if (!inCurrentMonth) {
        AppTheme.colors.surface.copy(alpha = 0.45f)
    } else if (stat.percentComplete >= 100) {
        AppTheme.colors.primary.copy(alpha = cupsSize)
    } else {
        AppTheme.colors.surface
    }
    // Today's cell gets a primary outline, but only inside the month, so a padding cell with
    // today's key is never outlined.
    val todayBorder = if (stat.dayKey == todayKey && inCurrentMonth) {
        Modifier.border(1.dp, AppTheme.colors.primary, RoundedCornerShape(6.dp))
    } else {
        Modifier
    }
    // aspectRatio(1f) makes the height match the weighted width, which keeps cells square. The
    // border comes after clip and background so it draws on top of the fill with the same 6dp
    // corners.
    Box(
        modifier = modifier
            .aspectRatio(1f)
            .clip(RoundedCornerShape(6.dp))
            .background(background)
            .then(todayBorder),
        contentAlignment = Alignment.Center
    ) {
        // Out-of-month labels use the secondary text colour at 40% alpha, and the font is 85% of
        // labelSmall so the numbers fit small cells.
        Text(
            text = dayLabel,
            color = if (inCurrentMonth) AppTheme.colors.textSecondary else AppTheme.colors.textSecondary.copy(alpha = 0.4f),
            fontSize = MaterialTheme.typography.labelSmall.fontSize * 0.85f,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Draws two rows of stat tiles: the current and best streaks in days, then currentDays over seven
 * and bestDays followed by a percent sign. The function emits Row, Spacer and Row directly, so it
 * must be called inside a Column for them to stack. Only the first Row receives the caller's
 * modifier.
 */
@Composable
fun StreakSummary(
    streak: StreakStats,
    currentDays: Int,
    bestDays: Int,
    modifier: Modifier = Modifier
) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium)
    ) {
        // streak.current and streak.best are both shown as a number plus a day suffix. Each tile
        // has weight(1f) so the pair splits the row evenly.
        StatItem(
            value = PersianNumberFormatter.formatInt(streak.current) + " روز",
            label = "رکورد فعلی",
            icon = Icons.Filled.LocalFireDepartment,
            color = AppTheme.colors.warning,
            modifier = Modifier.weight(1f)
        )
        StatItem(
            value = PersianNumberFormatter.formatInt(streak.best) + " روز",
            label = "بهترین رکورد",
            icon = Icons.Filled.EmojiEvents,
            color = AppTheme.colors.tertiary,
            modifier = Modifier.weight(1f)
        )
    }
    // Vertical gap between the two tile rows. It relies on the caller's Column to place it between
    // them.
    Spacer(modifier = Modifier.height(AppDimens.spacingMedium))
    Row(
        modifier = Modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium)
    ) {
        // The denominator seven is fixed text, so currentDays is read as days out of one week.
        StatItem(
            value = PersianNumberFormatter.formatInt(currentDays) + " / ۷",
            label = "هفته جاری",
            icon = Icons.Outlined.GpsFixed,
            color = AppTheme.colors.primary,
            modifier = Modifier.weight(1f)
        )
        StatItem(
            value = PersianNumberFormatter.formatInt(bestDays) + "\u066a",
            label = "میانگین ماهانه",
            icon = Icons.AutoMirrored.Filled.TrendingUp,
            color = AppTheme.colors.info,
            modifier = Modifier.weight(1f)
        )
    }
}

/**
 * Prompt card asking the user to turn on water tracking. It has a header row with a drop icon and
 * a pill tag, a question, an explanation and an ActionButton that calls onActivate.
 */
@Composable
fun TrackingActivationCard(
    onActivate: () -> Unit,
    loading: Boolean,
    modifier: Modifier = Modifier
) {
    // A diagonal gradient goes from faint primary through the card background to faint secondary.
    // Clip, background and border all use the same 24dp shape, so the gradient stays inside the
    // rounded outline.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(24.dp))
            .background(
                Brush.linearGradient(
                    0f to AppTheme.colors.primary.copy(alpha = 0.12f),
                    0.5f to AppTheme.colors.cardBackground,
                    1f to AppTheme.colors.secondary.copy(alpha = 0.08f)
                )
            )
            .border(1.dp, AppTheme.colors.cardBorder, RoundedCornerShape(24.dp))
            .padding(AppDimens.cardPadding),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingLarge)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Icon(imageVector = Icons.Outlined.WaterDrop, contentDescription = null, tint = AppTheme.colors.primary)
            // A 999dp corner radius is larger than the pill's height, so its ends are fully round.
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .background(AppTheme.colors.primaryContainer)
                    .padding(horizontal = 10.dp, vertical = 4.dp)
            ) {
                Text(text = "هیدراتاسیون", color = AppTheme.colors.primary, style = MaterialTheme.typography.labelSmall)
            }
        }
        Text(
            text = "آیا مایل به پایش روزانه آب مورد نیاز بدنتان هستید؟",
            color = AppTheme.colors.textPrimary,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = "با فعال\u200cسازی، یادآورهای هوشمند در طول روز به شما کمک می\u200cکنند به هدف آبی\u200cتان برسید.",
            color = AppTheme.colors.textSecondary,
            style = MaterialTheme.typography.bodySmall
        )
        // loading is turned into the button's Loading state and otherwise its Enabled state. The
        // caption is passed with it for the in-progress text.
        ActionButton(
            label = "فعال\u200cسازی پایش آب",
            state = if (loading) HeartRateState.Loading else HeartRateState.Enabled,
            onClick = onActivate,
            caption = "در حال فعال\u200cسازی...",
            // drawable resource id
            iconRes = R.drawable.ic_glass
        )
    }
}

/**
 * Two-tab switch between the WEEK and MONTH history views. It only reports the tapped view through
 * onSelect, so the caller must feed the new value back as selected for the highlight to move.
 */
@Composable
fun PeriodSelector(
    selected: HistoryView,
    onSelect: (HistoryView) -> Unit,
    modifier: Modifier = Modifier
) {
    // The outer pill has 4dp padding, which leaves a visible track around the selected tab's
    // filled pill.
    Row(
        modifier = modifier
            .clip(RoundedCornerShape(999.dp))
            .background(AppTheme.colors.surface)
            .border(1.dp, AppTheme.colors.outline, RoundedCornerShape(999.dp))
            .padding(4.dp)
    ) {
        // Each tab's selected flag compares against the enum, so exactly one tab is highlighted.
        // Equal weights give the two tabs the same width.
        PeriodTab(label = "هفتگی", selected = selected == HistoryView.WEEK, onClick = { onSelect(HistoryView.WEEK) }, modifier = Modifier.weight(1f))
        PeriodTab(label = "ماهانه", selected = selected == HistoryView.MONTH, onClick = { onSelect(HistoryView.MONTH) }, modifier = Modifier.weight(1f))
    }
}

/**
 * Today's total against the goal in litres, the millilitres still to drink and a percentage badge,
 * all passed to ProgressIndicatorBlock.
 */
@Composable
fun DailyProgressCard(daily: DailyHydration, modifier: Modifier = Modifier) {
    val goalMl = daily.goalMl
    // Below the goal this is progressFraction as a whole percent. Once the goal is reached it is
    // recomputed from the raw total so it can go past 100: 2500 ml of 2000 gives 125.
    val percent = ((if (daily.isGoalReached) daily.totalConsumedMl.toFloat() / goalMl else daily.progressFraction) * 100).toInt()
    // Each litre figure is shown as a whole number when it divides evenly by 1000, and otherwise
    // with one decimal: 2000 ml shows 2 and 1500 ml shows 1.5.
    ProgressIndicatorBlock(
        "${if (daily.totalConsumedMl % 1000 == 0) {
            PersianNumberFormatter.formatInt(daily.totalConsumedMl / 1000)
        } else {
            PersianNumberFormatter.formatDouble(daily.totalConsumedMl / 1000.0, 1)
        }} از ${if (goalMl % 1000 == 0) {
            PersianNumberFormatter.formatInt(goalMl / 1000)
        } else {
            PersianNumberFormatter.formatDouble(goalMl / 1000.0, 1)
        }} لیتر",
        "${PersianNumberFormatter.formatInt((goalMl - daily.totalConsumedMl).coerceAtLeast(0))} میلی\u200cلیتر باقی\u200cمانده",
        percent,
        daily.progressFraction,
        daily.isGoalReached
    ) {
        // The badge repeats percent, so past the goal it can read above 100 while the bar still
        // uses progressFraction. Its colour switches to success once the goal is reached.
        Text(
            text = PersianNumberFormatter.formatInt(percent) + "\u066a",
            color = if (daily.isGoalReached) AppTheme.colors.success else AppTheme.colors.primary,
            style = MaterialTheme.typography.titleMedium
        )
    }
}

/**
 * One glass icon with a 1-based number under it. index stays 0-based for onClick, so the caller
 * maps taps back to positions.
 */
@Composable
fun GlassItem(index: Int, filled: Boolean, highlighted: Boolean, onClick: () -> Unit) {
    Column(
        verticalArrangement = Arrangement.spacedBy(4.dp),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        val icon = if (filled) Icons.Filled.LocalDrink else Icons.Outlined.LocalDrink
        val label = PersianNumberFormatter.formatInt(index + 1)
        // Highlighted wins over filled, so the next glass to drink uses the secondary colour even
        // if it is also marked filled. Empty glasses use the secondary text colour at 50% alpha.
        val tint = if (highlighted) {
            AppTheme.colors.secondary
        } else if (filled) {
            AppTheme.colors.primary
        } else {
            AppTheme.colors.textSecondary.copy(alpha = 0.5f)
        }
        // The number label doubles as the content description, so each glass is announced by its
        // position.
        Icon(
            imageVector = icon,
            contentDescription = label,
            modifier = Modifier.size(GlassIconSize).clickable(onClick = onClick),
            tint = tint
        )
        Text(text = label, color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Header with remaining and drunk cup counts, then one GlassItem per needed cup. onGlassTap gets
 * the tapped glass's 0-based index.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun DailyGlassesSection(daily: DailyHydration, onGlassTap: (Int) -> Unit, modifier: Modifier = Modifier) {
    // Only the size of cupsLog is used here: it counts the glasses drunk.
    val cups = daily.cupsLog
    Column(
        modifier = modifier.fillMaxWidth().cardSurface().padding(AppDimens.cardPadding),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingLarge)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            Box(
                modifier = Modifier
                    .clip(RoundedCornerShape(999.dp))
                    .background(AppTheme.colors.primaryContainer)
                    .padding(horizontal = 10.dp, vertical = 4.dp)
            ) {
                // Remaining is clamped at zero: 8 needed and 10 logged shows 0.
                Text(
                    text = PersianNumberFormatter.formatInt((daily.cupsNeeded - cups.size).coerceAtLeast(0)) + " باقی\u200cمانده",
                    color = AppTheme.colors.primary,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            Column(horizontalAlignment = Alignment.End) {
                Text(
                    text = PersianNumberFormatter.formatInt(cups.size) + " نوشیده شده",
                    color = AppTheme.colors.textPrimary,
                    style = MaterialTheme.typography.titleSmall
                )
                Text(
                    text = "از ${PersianNumberFormatter.formatInt(daily.cupsNeeded)} لیوان",
                    color = AppTheme.colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
        // One glass per needed cup, four per row
        FlowRow(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium, Alignment.CenterHorizontally),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium),
            maxItemsInEachRow = 4
        ) {
            // With 8 needed and 3 logged, glasses 0 to 2 are filled, glass 3 is highlighted and 4
            // to 7 are empty. Once the log reaches cupsNeeded no glass is highlighted, and extra
            // cups beyond cupsNeeded get no icon. A cupsNeeded of zero or less draws no glasses.
            repeat(daily.cupsNeeded) { index ->
                GlassItem(
                    index = index,
                    filled = index < cups.size,
                    highlighted = index == cups.size,
                    onClick = { onGlassTap(index) }
                )
            }
        }
    }
}

/**
 * Compact card with a title and subtext on the left, taking the free width, and a 64dp ring of
 * today's progress on the right.
 */
@Composable
fun DailySummaryCard(title: String, subtext: String, daily: DailyHydration, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth().cardSurface().padding(AppDimens.cardPadding),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically
    ) {
        Column(
            modifier = Modifier.weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall)
        ) {
            Text(text = title, color = AppTheme.colors.textPrimary, style = MaterialTheme.typography.titleSmall)
            Text(text = subtext, color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.bodySmall)
        }
        // The ring's percent is progressFraction times 100, cut to an integer, so 0.678 shows 67.
        // Unlike DailyProgressCard, it is never recomputed from the raw total after the goal.
        CircularProgressIndicatorBlock(
            (daily.progressFraction * 100).toInt(),
            size = 64,
            strokeWidth = 6,
            goalReached = daily.isGoalReached
        )
    }
}

/**
 * Centred spinner padded by spacingXLarge, for use while dashboard data is still loading.
 */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) {
    Box(
        modifier = modifier.fillMaxWidth().padding(AppDimens.spacingXLarge),
        contentAlignment = Alignment.Center
    ) {
        CircularProgressIndicator(color = AppTheme.colors.primary)
    }
}

/**
 * 44dp round icon button. clickable comes after clip, so its touch feedback is drawn inside the
 * circle.
 */
@Composable
fun ActionIconButton(icon: ImageVector, tint: Color, background: Color, onClick: () -> Unit) {
    Box(
        modifier = Modifier
            .size(44.dp)
            .clip(CircleShape)
            .background(background)
            .border(1.dp, AppTheme.colors.outline, CircleShape)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center
    ) {
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(20.dp), tint = tint)
    }
}

/**
 * Row of three round buttons: add a cup (filled primary), undo the last entry, and enter a custom
 * amount. Each button just calls its lambda.
 */
@Composable
fun WaterActionButtons(onAddCup: () -> Unit, onRemoveLast: () -> Unit, onCustomAmount: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        ActionIconButton(Icons.Filled.WaterDrop, AppTheme.colors.onPrimary, AppTheme.colors.primary, onAddCup)
        ActionIconButton(Icons.AutoMirrored.Outlined.Undo, AppTheme.colors.textPrimary, AppTheme.colors.surface, onRemoveLast)
        ActionIconButton(Icons.Outlined.LocalDrink, AppTheme.colors.textPrimary, AppTheme.colors.surface, onCustomAmount)
    }
}

/**
 * Small icon and caption row. uppercase(Locale.ROOT) gives the same result on any device locale
 * and only changes letters that have case, so Persian text passes through unchanged.
 */
@Composable
fun SectionHeader(title: String, icon: ImageVector, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Icon(imageVector = icon, contentDescription = null, modifier = Modifier.size(16.dp), tint = AppTheme.colors.primary)
        Text(text = title.uppercase(Locale.ROOT), color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * Legend entry: an 8dp coloured dot followed by a caption. HistoryContent uses it to explain the
 * bar colours.
 */
@Composable
fun SectionTitle(color: Color, text: String) {
    Row(
        horizontalArrangement = Arrangement.spacedBy(6.dp),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(modifier = Modifier.size(8.dp).clip(CircleShape).background(color))
        Text(text = text, color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * One pill tab. It is filled with primary when selected and transparent otherwise, and the text
 * colour switches to match for contrast.
 */
@Composable
fun PeriodTab(label: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier) {
    val bg = if (selected) AppTheme.colors.primary else Color.Transparent
    Box(
        modifier = modifier
            .clip(RoundedCornerShape(999.dp))
            .background(bg)
            .clickable(onClick = onClick)
            .padding(vertical = 8.dp),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = label,
            color = if (selected) AppTheme.colors.onPrimary else AppTheme.colors.textSecondary,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * Vertical bar for one day in the week chart, with the day label under it and the percentage over
 * it once the goal is met. The outline is drawn when inCurrentMonth is true; HistoryContent passes
 * whether the day is today.
 */
@Composable
fun DayProgressCard(stat: DayHydrationStat, label: String, inCurrentMonth: Boolean, modifier: Modifier) {
    // The ratio has a floor of 0.1 so an empty day still shows a stub, and a ceiling of 1.1.
    // fillHeight then caps it at 1: 0% gives 8dp, 50% gives 40dp, and 120% gives 80dp.
    val cupsSize = (stat.percentComplete / 100f).coerceIn(0.1f, 1.1f)
    val fillHeight = cupsSize.coerceAtMost(1f)
    val barShape = RoundedCornerShape(topStart = 8.dp, topEnd = 8.dp)
    Column(
        modifier = modifier.padding(horizontal = 2.dp),
        verticalArrangement = Arrangement.Bottom,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // The percentage label only appears at 100% or more, so completed bars stand taller than
        // the rest by one text line.
        if (stat.percentComplete >= 100) {
            Text(
                text = PersianNumberFormatter.formatInt(stat.percentComplete) + "\u066a",
                color = AppTheme.colors.success,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.labelSmall
            )
        }
        val highlight = if (inCurrentMonth) Modifier.border(2.dp, AppTheme.colors.primary, barShape) else Modifier
        // Completed days get a secondary-to-primary gradient. Other days use a two-stop gradient
        // of the same surface colour, which is a flat fill.
        val barBrush = if (stat.percentComplete >= 100) {
            Brush.verticalGradient(listOf(AppTheme.colors.secondary, AppTheme.colors.primary))
        } else {
            Brush.verticalGradient(listOf(AppTheme.colors.surface, AppTheme.colors.surface))
        }
        // Bar height grows with the day's progress, up to 80dp
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height((80 * fillHeight).dp)
                .clip(barShape)
                .then(highlight)
                .background(barBrush)
        )
        // The bars sit at the bottom of the column over a 4dp gap and the label, so bars of
        // different heights share a baseline.
        Spacer(modifier = Modifier.height(4.dp))
        Text(text = label, color = AppTheme.colors.textSecondary, style = MaterialTheme.typography.labelSmall)
    }
}

/**
 * History card for the selected period. It has a header with previous and next arrows, a title and
 * a count of successful days, then either the week bar chart or the month calendar.
 */
@Composable
fun HistoryContent(state: DashboardState, onPrevious: () -> Unit, onNext: () -> Unit, modifier: Modifier = Modifier) {
    // Today's key is read on each recomposition and compared against each day's dayKey to mark
    // today.
    val todayKey = DateUtils.todayKey()
    // Offsets are 0 for the current period and negative for past ones, so next is enabled only
    // while looking back. Previous has no limit here.
    val canGoNext = when (state.historyView) { HistoryView.WEEK -> state.weekOffset < 0; HistoryView.MONTH -> state.monthOffset < 0 }
    // Only offset 0 gets the "this" wording; every other offset, however far back, shows the
    // "previous" wording.
    val headline = when (state.historyView) { HistoryView.WEEK -> if (state.weekOffset == 0) "این هفته" else "هفته قبل"; HistoryView.MONTH -> if (state.monthOffset == 0) "این ماه" else "ماه قبل" }
    // Month view counts only days inside the month, so padding cells do not add to the total. The
    // calendar below still receives the full monthlyState, padding included.
    val days = when (state.historyView) { HistoryView.WEEK -> state.weeklyState; HistoryView.MONTH -> state.monthlyState.filter { it.inCurrentMonth } }
    // A day counts as successful at 100% or more: 4 such days in a 7-day week read as 4 of 7.
    val successCount = days.count { it.percentComplete >= 100 }
    Column(
        modifier = modifier.fillMaxWidth().cardSurface().padding(AppDimens.cardPadding),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingLarge)
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            IconButton(onClick = onPrevious) {
                Icon(imageVector = Icons.AutoMirrored.Filled.KeyboardArrowLeft, contentDescription = null)
            }
            Column(horizontalAlignment = Alignment.CenterHorizontally) {
                Text(text = headline, color = AppTheme.colors.textPrimary, style = MaterialTheme.typography.titleSmall)
                Text(
                    text = "${PersianNumberFormatter.formatInt(successCount)} روز موفق از ${PersianNumberFormatter.formatInt(days.size)}",
                    color = AppTheme.colors.textSecondary,
                    style = MaterialTheme.typography.bodySmall
                )
            }
            // enabled = canGoNext stops the arrow from calling onNext. The tint is changed
            // separately to show the disabled look.
            IconButton(onClick = onNext, enabled = canGoNext) {
                Icon(
                    imageVector = Icons.AutoMirrored.Filled.KeyboardArrowRight,
                    contentDescription = null,
                    tint = if (canGoNext) AppTheme.colors.textPrimary else AppTheme.colors.textSecondary
                )
            }
        }
        // The week view draws bars and a legend. The month view hands off to the calendar grid.
        if (state.historyView == HistoryView.WEEK) {
            // The week chart is always laid out left to right
            CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.Bottom) {
                    // Labels come by position from WeekDayInitials, so weeklyState is expected to
                    // start on Saturday. Any entry past the seventh gets an empty label through
                    // getOrElse.
                    state.weeklyState.forEachIndexed { index, day ->
                        DayProgressCard(
                            stat = day,
                            label = WeekDayInitials.getOrElse(index) { "" },
                            inCurrentMonth = day.dayKey == todayKey,
                            modifier = Modifier.weight(1f)
                        )
                    }
                }
            }
            // Legend whose dot colours match the bars: primary for a completed day's gradient and
            // surface for an incomplete day.
            Row(
                modifier = Modifier.fillMaxWidth(),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                SectionTitle(AppTheme.colors.primary, "هدف کامل")
                Spacer(modifier = Modifier.size(AppDimens.spacingLarge))
                SectionTitle(AppTheme.colors.surface, "ناقص")
            }
        } else {
            // The month calendar gets todayKey so that today's in-month cell is outlined.
            WeeklyProgressRow(state.monthlyState, todayKey)
        }
    }
}
