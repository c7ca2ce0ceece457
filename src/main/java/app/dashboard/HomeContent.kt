/*
 * Renders the home shell's body for the selected ContentEvent from the HomeContent in
 * HomeViewModel's uiState. The three tab contents return early with their own self-scrolling
 * pages, so only the dashboard reaches the scrolled column. There, Header, StepsCard, the stats
 * row, WaterCard, the events carousel and WinnersSection stack in that order. The private Card
 * gives each dashboard card the same rounded surface and optional tap target. Every tap goes
 * straight to the caller's callbacks, so no navigation state is kept here.
 */
package app.dashboard

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import app.common.EventListScreen
import coil.compose.AsyncImage
import app.health.ui.HealthMetric
import app.home.HomeViewModel
import app.home2.HomeWinnerItem
import app.home2.LoadState
import app.player2.VideosScreen
import app.route.ui.drawActiveCount
import app.route.ui.drawStatsRow
import app.theme.AppDimens
import app.theme.appColors
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter

/**
 * The home shell's content (app/factories/Screens.MainScreen shows it). The dashboard shows
 * HomeViewModel's HomeContent in cards, each card opening
 * its route; (the events carousel is app/route/ui's drawActiveCount, the calories / heart-rate / sleep row its drawStatsRow); the Home tab shows the event list (EventListScreen), Discover the videos library (app/player2 VideosScreen), Trophy the league page (CompetitionScreen). Each content
 * keeps its scroll position in resaveableTick while another is shown.
 */
@Composable
fun HomeContent(
    currentContent: ContentEvent,
    resaveableTick: SaveableStateHolder,
    onEventSelected: (Any) -> Unit,
    onNavigateWater: () -> Unit,
    onNavigateHeart: () -> Unit,
    onOpenHealthMetrics: (String) -> Unit,
    onOpenSettings: () -> Unit,
    onOpenProfile: () -> Unit,
    onOpenNotifications: () -> Unit,
    onOpenLeaderboard: () -> Unit,
    onOpenHelp: () -> Unit,
    viewModel: HomeViewModel
) {
    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, so the
    // screen keeps the last content it received until it resumes.
    val state by viewModel.uiState.collectAsStateWithLifecycle()
    val content = state.content
    // Each ContentEvent gets its own saved-state slot, keyed by its name. The rememberScrollState
    // below is therefore saved under the Dashboard slot and restored when the user comes back from
    // a tab. Changing the key would lose those saved positions.
    resaveableTick.SaveableStateProvider(currentContent.name) {
        // The tabs' pages scroll themselves (lazy lists), so they stand outside the scrolled column;
        // the bottom padding leaves room for the bottom bar drawn over the content.
        val tabPage = Modifier.fillMaxSize().statusBarsPadding().padding(bottom = 120.dp)
        // The early returns keep the tab pages out of the scrolled column below. Only the Discover
        // and Trophy pages are wrapped in tabPage; the Home tab's list gets no modifier from here.
        when (currentContent) {
            ContentEvent.Water -> { EventListScreen(onEventClick = onEventSelected); return@SaveableStateProvider }
            ContentEvent.Heart -> { Box(tabPage) { VideosScreen() }; return@SaveableStateProvider }
            ContentEvent.Health -> { Box(tabPage) { CompetitionScreen() }; return@SaveableStateProvider }
            else -> Unit
        }
        Column(
            modifier = Modifier
                .fillMaxSize()
                .statusBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = AppDimens.screenHorizontalPadding)
                // Room for the bottom bar drawn over the content.
                .padding(top = AppDimens.contentTopPadding, bottom = 120.dp),
            verticalArrangement = Arrangement.spacedBy(AppDimens.sectionSpacing)
        ) {
            // Only Dashboard gets this far; the other branches keep the when over the enum
            // exhaustive.
            when (currentContent) {
                ContentEvent.Dashboard -> {
                    Header(content.userName, content.userImageUrl, content.greetingDate, onOpenProfile, onOpenSettings, onOpenHelp)
                    // Each metric tap passes a HealthMetric key string. MainNavHost maps it back
                    // with HealthMetric.entries.first, so the key must match an entry.
                    StepsCard(content, onClick = { onOpenHealthMetrics(HealthMetric.STEPS.key) })
                    // The two trailing lambdas open the health metrics page with the CALORIES and
                    // SLEEP keys; onNavigateHeart is passed through unchanged.
                    drawStatsRow(content.calories, content.heartRateBpm, content.sleepDuration, onNavigateHeart, { onOpenHealthMetrics(HealthMetric.CALORIES.key) }, { onOpenHealthMetrics(HealthMetric.SLEEP.key) })
                    WaterCard(content, onNavigateWater)
                    // In any LoadState other than Loaded the carousel is left out entirely, with
                    // no placeholder, and the cards below move up.
                    if (content.eventsLoadState == LoadState.Loaded) {
                        // Card ids are strings, and only those that parse as an Int reach
                        // onEventSelected. For example, "42" passes 42, while "abc" gives null and
                        // the tap does nothing.
                        drawActiveCount(content.events, content.events.size, { card -> card.id.toIntOrNull()?.let(onEventSelected) })
                    }
                    WinnersSection(content, onOpenLeaderboard)
                }
                ContentEvent.Water -> Unit // the event list, above
                ContentEvent.Heart -> Unit // the videos page, above
                ContentEvent.Health -> Unit // the league page, above
            }
        }
    }
}

/**
 * The name column's weight(1f) takes the spare width and pushes the info button and the settings
 * label to the row's end. The avatar is drawn only when a URL is present, and the avatar and the
 * name column both open the profile.
 */
@Composable
private fun Header(
    userName: String,
    userImageUrl: String?,
    greetingDate: String,
    onOpenProfile: () -> Unit,
    onOpenSettings: () -> Unit,
    onOpenHelp: () -> Unit
) {
    Row(modifier = Modifier.fillMaxWidth()) {
        // The profile's avatar (a data URI or the server's URL), as the profile page shows it.
        if (userImageUrl != null) {
            AsyncImage(
                model = userImageUrl,
                contentDescription = null,
                modifier = Modifier.size(48.dp).clip(CircleShape).clickable(onClick = onOpenProfile),
                contentScale = ContentScale.Crop
            )
        }
        Column(modifier = Modifier.weight(1f).clickable(onClick = onOpenProfile)) {
            Text(userName, color = appColors().textPrimary, style = MaterialTheme.typography.titleLarge)
            Text(greetingDate, color = appColors().textSecondary, style = MaterialTheme.typography.bodySmall)
        }
        app.ui.components.InfoButton(onClick = onOpenHelp)
        Text(
            "\u062a\u0646\u0638\u06cc\u0645\u0627\u062a",
            modifier = Modifier.clickable(onClick = onOpenSettings).padding(AppDimens.spacingSm),
            color = appColors().textSecondary
        )
    }
}

/**
 * Modifier order matters here. clip comes before background so the fill follows the rounded
 * corners. clickable comes before padding so the whole card, padding included, is the tap target.
 * A null onClick leaves the card not clickable.
 */
@Composable
private fun Card(onClick: (() -> Unit)?, modifier: Modifier = Modifier, content: @Composable ColumnScope.() -> Unit) {
    Column(
        modifier = modifier
            .clip(RoundedCornerShape(AppDimens.cornerRadius))
            .background(appColors().surface)
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(AppDimens.spacingLg),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingSm),
        content = content
    )
}

/** Today's steps against the goal, the percentage and the calories burnt. */
@Composable
private fun StepsCard(content: app.home2.HomeContent, onClick: () -> Unit) {
    // Steps, goal and percentage are each formatted through PersianNumberFormatter.formatInt. The
    // percentage text and the bar read two separate fields, progressPercent and challengeProgress,
    // and this card does not derive one from the other.
    Card(onClick, Modifier.fillMaxWidth()) {
        Text("TODAY \u2022 \u0627\u0645\u0631\u0648\u0632", color = appColors().secondaryText, style = MaterialTheme.typography.labelMedium)
        Text(
            PersianNumberFormatter.formatInt(content.todaySteps),
            color = appColors().accent,
            style = MaterialTheme.typography.displaySmall
        )
        Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
            Text("\u06af\u0627\u0645 \u0627\u0632 " + PersianNumberFormatter.formatInt(content.stepGoal), color = appColors().secondaryText)
            Text(PersianNumberFormatter.formatInt(content.progressPercent) + "\u066a", color = appColors().primary)
        }
        // The indicator takes a fraction from 0 to 1, not a percentage, so a challengeProgress of
        // 0.5 draws a half-filled bar.
        LinearProgressIndicator(progress = { content.challengeProgress }, modifier = Modifier.fillMaxWidth())
    }
}

/** Today's glasses of water against the goal. */
@Composable
private fun WaterCard(content: app.home2.HomeContent, onNavigateWater: () -> Unit) {
    Card(onNavigateWater, Modifier.fillMaxWidth()) {
        Text("\u0622\u0628", color = appColors().secondaryText, style = MaterialTheme.typography.labelMedium)
        // Shown as glasses over goal: 3 glasses against a goal of 8 give "3 / 8" in formatted
        // digits. No percentage or bar is computed here.
        Text(
            PersianNumberFormatter.formatInt(content.waterGlasses) + " / " + PersianNumberFormatter.formatInt(content.waterGoal),
            color = appColors().water,
            style = MaterialTheme.typography.titleLarge
        )
    }
}

/** The recent winners; the section opens the winners list. */
@Composable
private fun WinnersSection(content: app.home2.HomeContent, onOpenLeaderboard: () -> Unit) {
    // The card and its title are shown in every load state, and tapping anywhere on the card opens
    // the leaderboard. Winner lines appear only once winnersLoadState is Loaded, one text line per
    // winner joining fullName and awardLabel with a separator.
    Card(onOpenLeaderboard, Modifier.fillMaxWidth()) {
        Text("\u0628\u0631\u0646\u062f\u06af\u0627\u0646", color = appColors().onBackground, style = MaterialTheme.typography.titleMedium)
        if (content.winnersLoadState == LoadState.Loaded) {
            content.winners.forEach { winner: HomeWinnerItem ->
                Text(winner.fullName + " \u2022 " + winner.awardLabel, color = appColors().textPrimary)
            }
        }
    }
}
