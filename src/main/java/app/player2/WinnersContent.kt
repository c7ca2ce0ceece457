/*
 * Draws the winners screen from one WinnersUiState snapshot and turns every user action into a
 * callback. The only state it keeps is the list's scroll position. WinnersContent builds a single
 * LazyColumn: fixed header rows first, then a loader, an error panel or one WinnerRow per award,
 * with a small spinner appended during a refresh. A bottom sheet for the award filter is added
 * outside the Scaffold whenever the state asks for it. Paging runs off the scroll position: a
 * derived flag watches how close the last visible row is to the end, and an effect calls
 * onLoadMore when the state allows it.
 */
package app.player2

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.FilterList
import androidx.compose.material.icons.filled.Search
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.FilterChip
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.brands.model.Award
import app.brands.state.BrandSectionDefaults
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.components.InfoButton
import com.quavevex.gam_iran.core.awards.UserAwardUiMapper
import com.quavevex.gam_iran.core.awards.WinnerAccent
import winners.WinnersFilter
import winners.WinnersUiState

/**
 * The winners list: a top bar with search and help, the search field while search is open, the
 * totals, the period filter, then the loader, the error with a retry, or the winners. The next
 * page is asked for when the last visible row comes within three of the end.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun WinnersContent(
    state: WinnersUiState,
    onShowInfo: () -> Unit,
    onSelectPeriod: (WinnersFilter) -> Unit,
    onToggleSearch: () -> Unit,
    onSearchQueryChange: (String) -> Unit,
    onOpenFilterSheet: () -> Unit,
    onDismissFilterSheet: () -> Unit,
    onSetOnlyExquisite: (Boolean?) -> Unit,
    onRefresh: () -> Unit,
    onLoadMore: () -> Unit,
    onNavigateToWinnerDetail: (Int) -> Unit,
    modifier: Modifier = Modifier,
) {
    // Both the LazyColumn and the nearEnd check read this one scroll state, so the paging test
    // always sees the rows actually on screen.
    val listState = rememberLazyListState()
    // derivedStateOf recomputes on every layout change but only notifies readers when the boolean
    // flips, so the effect below restarts on threshold crossings rather than on every scroll
    // frame. totalItemsCount counts the header rows too: with 3 header rows and 17 awards (20
    // rows), a last visible index of 17 gives 17 >= 17 and the flag turns true.
    val nearEnd by remember {
        derivedStateOf {
            // The layout info is read inside the derivedStateOf lambda so the read is tracked.
            // Before the first layout there are no visible rows and the count is 0, so 0 >= -3
            // makes the flag true.
            val layoutInfo = listState.layoutInfo
            (layoutInfo.visibleItemsInfo.lastOrNull()?.index ?: 0) >= layoutInfo.totalItemsCount - 3
        }
    }
    // Only a settled list (a next page, nothing loading, no error) asks for more.
    LaunchedEffect(nearEnd, state) {
        // Because state is also a key, every new state restarts this check. If a page finishes
        // loading while the user is still near the end, the next page is requested without further
        // scrolling. A refresh in progress blocks it too.
        if (nearEnd && state.hasNextPage && !state.loading && !state.refreshing && state.error == null) {
            onLoadMore()
        }
    }

    // The header is an ordinary list item rather than a Scaffold top bar, so it scrolls away with
    // the list. The list takes the scaffold's inner padding plus horizontal and bottom content
    // padding, with no extra top padding.
    Scaffold(modifier = modifier, containerColor = AppColors.current.background) { innerPadding ->
        LazyColumn(
            modifier = Modifier.fillMaxSize().padding(innerPadding),
            state = listState,
            contentPadding = PaddingValues(
                start = AppDimens.screenPadding,
                end = AppDimens.screenPadding,
                bottom = AppDimens.listBottomPadding,
            ),
            verticalArrangement = Arrangement.spacedBy(AppDimens.listItemSpacing),
        ) {
            // This row and the rows after it, up to the awards, are counted in totalItemsCount,
            // which nearEnd compares against.
            item {
                Row(modifier = Modifier.fillMaxWidth(), verticalAlignment = Alignment.CenterVertically) {
                    Text(
                        text = BrandSectionDefaults.brandSection.title,
                        modifier = Modifier.weight(1f),
                        color = AppColors.current.text,
                        style = MaterialTheme.typography.titleLarge,
                    )
                    // The search field's visibility comes back only through state.isSearchVisible,
                    // so this button has no effect unless the callback updates that flag.
                    IconButton(onClick = onToggleSearch) {
                        Icon(Icons.Default.Search, contentDescription = "جستجو")
                    }
                    InfoButton(onClick = onShowInfo)
                }
            }
            // The field is controlled: it shows state.query, so typed text appears only after
            // onSearchQueryChange feeds a new query back into the state.
            if (state.isSearchVisible) {
                item {
                    OutlinedTextField(
                        value = state.query,
                        onValueChange = onSearchQueryChange,
                        modifier = Modifier.fillMaxWidth(),
                        singleLine = true,
                        placeholder = { Text("جستجو…") },
                    )
                }
            }
            item {
                Row(modifier = Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.SpaceBetween) {
                    // The total goes through UserAwardUiMapper.formatTotalWinners, while
                    // prizesText is shown exactly as the state provides it.
                    Text(UserAwardUiMapper.formatTotalWinners(state.totalCount), color = AppColors.current.text)
                    Text(state.prizesText, color = AppColors.current.subtitle)
                }
            }
            item {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    // One chip per WinnersFilter entry, in declaration order. Tapping the chip
                    // that is already selected still calls onSelectPeriod.
                    WinnersFilter.entries.forEach { filter ->
                        FilterChip(
                            selected = state.filter == filter,
                            onClick = { onSelectPeriod(filter) },
                            label = { Text(periodLabel(filter)) },
                        )
                    }
                    // This empty weighted box takes the leftover width, pushing the filter icon to
                    // the row's far end.
                    Box(modifier = Modifier.weight(1f))
                    IconButton(onClick = onOpenFilterSheet) {
                        // The same title constant serves as this icon's content description and as
                        // the sheet heading, so both stay in step.
                        Icon(Icons.Default.FilterList, contentDescription = FILTER_SHEET_TITLE)
                    }
                }
            }
            // A first load shows the loader even when items exist; an error shows only when
            // nothing is loaded, so a failed later page keeps the list.
            if (state.loading && !state.refreshing) {
                // This branch also hides any items that are already loaded, because the loader
                // replaces the whole awards section.
                item {
                    Box(modifier = Modifier.fillMaxWidth().padding(AppDimens.spacingLarge), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator()
                    }
                }
            } else if (state.error != null && state.items.isEmpty()) {
                item {
                    Column(modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally) {
                        Text(state.error, color = AppColors.current.subtitle)
                        Button(onClick = onRefresh) { Text("تلاش مجدد") }
                    }
                }
            } else {
                // Keying rows by award id keeps each row's identity across pages and refreshes.
                // Ids must be unique within the list, because LazyColumn rejects duplicate keys.
                items(state.items, key = { it.id }) { award ->
                    WinnerRow(award, onClick = { onNavigateToWinnerDetail(award.id) })
                }
            }
            // During a refresh the first branch above is skipped, so the existing items stay
            // visible and this smaller 24dp spinner is appended after them.
            if (state.refreshing) {
                item {
                    Box(modifier = Modifier.fillMaxWidth(), contentAlignment = Alignment.Center) {
                        CircularProgressIndicator(modifier = Modifier.size(24.dp))
                    }
                }
            }
        }
    }

    // The sheet is composed only while isFilterSheetVisible is true. A swipe or outside tap calls
    // onDismissFilterSheet, and the sheet stays open until that callback clears the flag.
    if (state.isFilterSheetVisible) {
        ModalBottomSheet(onDismissRequest = onDismissFilterSheet) {
            Column(
                modifier = Modifier.fillMaxWidth().padding(horizontal = AppDimens.screenPadding)
                    .padding(bottom = AppDimens.sheetBottomPadding),
                verticalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
            ) {
                Text(FILTER_SHEET_TITLE, style = MaterialTheme.typography.titleMedium)
                // null selects all awards and true only the exquisite ones.
                FilterChip(
                    selected = state.approved == null,
                    onClick = { onSetOnlyExquisite(null) },
                    label = { Text("\u0647\u0645\u0647 \u062c\u0648\u0627\u06cc\u0632") },
                )
                // Only null and true can be chosen from this sheet. Selection is marked by
                // comparing against state.approved.
                FilterChip(
                    selected = state.approved == true,
                    onClick = { onSetOnlyExquisite(true) },
                    label = { Text("\u0641\u0642\u0637 \u062c\u0648\u0627\u06cc\u0632 \u0648\u06cc\u0698\u0647") },
                )
            }
        }
    }
}

/**
 * Shared by the filter icon's content description and the sheet heading.
 */
private const val FILTER_SHEET_TITLE = "\u0641\u06cc\u0644\u062a\u0631 \u062c\u0648\u0627\u06cc\u0632"

// The labels the help page names: all, this month and this year.
private fun periodLabel(filter: WinnersFilter): String = when (filter) {
    // The when is exhaustive over the enum, so adding a WinnersFilter entry will not compile until
    // it gets a label here.
    WinnersFilter.All -> "همه"
    WinnersFilter.ThisYear -> "امسال"
    WinnersFilter.ThisMonth -> "این ماه"
}

/**
 * Draws one award as a clickable rounded card: an accent-tinted initial avatar, then name, award
 * label and optional source, then the received label at the trailing edge.
 */
@Composable
private fun WinnerRow(award: Award, onClick: () -> Unit) {
    // The mapping is exhaustive, so each WinnerAccent gets exactly one theme color. The chosen
    // color tints the initial, the award label and, at 18% alpha, the avatar circle.
    val accent = when (award.accent) {
        WinnerAccent.Lime -> AppColors.current.lime
        WinnerAccent.Violet -> AppColors.current.violet
        WinnerAccent.Coral -> AppColors.current.coral
    }
    Row(
        modifier = Modifier.fillMaxWidth()
            .clip(RoundedCornerShape(AppDimens.cornerRadius))
            .background(AppColors.current.card)
            .clickable(onClick = onClick)
            .padding(AppDimens.spacingMedium),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The avatar is a fixed 44dp circle, so a long avatarInitial is clipped to that circle
        // rather than widening the row.
        Box(
            modifier = Modifier.size(44.dp).clip(CircleShape).background(accent.copy(alpha = 0.18f)),
            contentAlignment = Alignment.Center,
        ) {
            Text(award.avatarInitial, color = accent)
        }
        Column(modifier = Modifier.weight(1f)) {
            Text(award.fullName, color = AppColors.current.text, style = MaterialTheme.typography.titleSmall)
            // The award label is limited to one line and ellipsized, while fullName has no line
            // limit and can wrap.
            Text(
                award.awardLabel,
                color = accent,
                style = MaterialTheme.typography.bodySmall,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
            )
            // The source line is left out when eventSource is empty, so rows without a source are
            // shorter.
            if (award.eventSource.isNotEmpty()) {
                Text(award.eventSource, color = AppColors.current.subtitle, style = MaterialTheme.typography.bodySmall)
            }
        }
        // Because the middle column takes weight 1f, this label keeps its natural width and the
        // middle column shrinks around it.
        Text(award.receivedLabel, color = AppColors.current.subtitle, style = MaterialTheme.typography.labelSmall)
    }
}
