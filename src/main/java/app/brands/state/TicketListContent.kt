/*
 * Builds the item list for a lazy column in one of two layouts chosen by kind. A single private
 * constructor holds generic slots, and the two public constructors fill those slots differently.
 * invoke casts the slots back for its branch and adds items to scope in a fixed order: the leading
 * fixed items, then one of a loading, error, empty or list block, then an optional loading-more
 * footer. Kind 0 shows awards from a BrandsUiState, and kind 1 shows support tickets from a
 * TicketsUiState with a fixed string key on each fixed item.
 */
package app.brands.state

import app.awards.ui.AwardsSectionLambdas
import app.brands.model.BrandsUiState
import app.keys.KeyLambdas
import app.lazy.IndexKeyLambdas
import app.lists.ListKeyLambdas
import app.sections.AwardsFiltersContent
import app.sections.SectionContentLambdas
import app.support.model.SupportInfo
import app.support.model.TicketsUiState
import app.support.ui.SupportSingletons
import app.support.ui.TicketHeaderContent
import app.support.ui.TicketSectionContent
import com.quavevex.gam_iran.core.videos.VideoLambdas

/**
 * LazyColumn content: the awards list (kind 0) or the support tickets screen (kind 1).
 */
class TicketListContent private constructor(
    private val kind: Int,
    private val state: Any,
    private val onBack: () -> Unit,
    private val onAction: () -> Unit,
    private val onPrimaryChange: (Any?) -> Unit,
    private val onSecondaryChange: (Any?) -> Unit,
    private val extra: Any,
    private val lastCallback: Function<*>,
    private val onItemEvent: (Any?) -> Unit,
) : (d0.f_2) -> Unit {

    /**
     * Here extra holds onFiltersAction and lastCallback holds onRetry. invoke reads them back with
     * casts, so this slot order must stay in step with branch 0.
     */
    constructor(
        state: BrandsUiState,
        onBack: () -> Unit,
        onAction: () -> Unit,
        onPrimaryChange: (Any?) -> Unit,
        onSecondaryChange: (Any?) -> Unit,
        onFiltersAction: () -> Unit,
        onRetry: () -> Unit,
        onItemEvent: (Any?) -> Unit,
    ) : this(0, state, onBack, onAction, onPrimaryChange, onSecondaryChange, onFiltersAction, onRetry, onItemEvent)

    /**
     * The slots are reused with other meanings here: onRetry goes into onAction, info into extra
     * and onTicketClick into lastCallback, matching the casts in the else branch.
     */
    constructor(
        state: TicketsUiState,
        info: SupportInfo,
        onBack: () -> Unit,
        onPrimaryChange: (Any?) -> Unit,
        onSecondaryChange: (Any?) -> Unit,
        onItemEvent: (Any?) -> Unit,
        onRetry: () -> Unit,
        onTicketClick: (Any?) -> Unit,
    ) : this(1, state, onBack, onRetry, onPrimaryChange, onSecondaryChange, info, onTicketClick, onItemEvent)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: d0.f_2) {
        when (kind) {
            0 -> {
                val uiState = state as BrandsUiState
                val onFiltersAction = extra as () -> Unit
                val onRetry = lastCallback as () -> Unit
                val topBar = TicketItemSlot(onBack, onAction, 0)
                // The top bar item receives onBack and onAction and is always added first, before
                // any state is checked.
                d0.f_2.t(scope, null, E0.e_2(-228885518, topBar, true), 3)
                val isSearchVisible = uiState.isSearchVisible
                val isLoadingMore = uiState.isLoadingMore
                val items = uiState.items
                // The search field item exists only while isSearchVisible is true, and the items
                // added after it take its place when it is absent.
                if (isSearchVisible) {
                    val searchField = FilterSheet(uiState, onPrimaryChange, 0)
                    d0.f_2.t(scope, null, E0.e_2(-1079646345, searchField, true), 3)
                }
                val section = AwardsSectionLambdas(1, uiState)
                d0.f_2.t(scope, null, E0.e_2(-1968465125, section, true), 3)
                val filters = AwardsFiltersContent(uiState, onSecondaryChange, onFiltersAction)
                d0.f_2.t(scope, null, E0.e_2(-207248454, filters, true), 3)
                // The full loading item appears only for a first load. When isLoadingMore is also
                // true this branch is skipped, so loaded items stay visible with the footer below
                // them.
                if (uiState.isLoading && !isLoadingMore) {
                    d0.f_2.t(scope, null, AwardsSingletons.loading, 3)
                } else if (uiState.error != null && items.isEmpty()) {
                    val error = SectionContentLambdas(4, uiState, onRetry)
                    d0.f_2.t(scope, null, E0.e_2(2120651057, error, true), 3)
                } else if (items.isEmpty()) {
                    d0.f_2.t(scope, null, AwardsSingletons.empty, 3)
                } else {
                    // Each award gets its key from IndexKeyLambdas over keySelector, and
                    // ItemKeyLambda with kind 0 returns null as the content type for every index.
                    val keySelector = KeyLambdas(11)
                    val size = items.size
                    val key = IndexKeyLambdas(7, keySelector, items)
                    val contentType = ItemKeyLambda(items, 0)
                    val itemContent = TicketItemRenderer(items, onItemEvent, 0)
                    scope.u(size, key, contentType, E0.e_2(-632812321, itemContent, true))
                }
                // This check is independent of the chain above, so the footer can follow the list,
                // the error item or the empty item.
                if (isLoadingMore) {
                    d0.f_2.t(scope, null, AwardsSingletons.loadingMore, 3)
                }
            }
            else -> {
                val uiState = state as TicketsUiState
                val info = extra as SupportInfo
                val onTicketClick = lastCallback as (Any?) -> Unit
                val topBar = SectionContentLambdas(8, info, onBack)
                // Unlike branch 0, every fixed item here has a string key. They are added in this
                // order: top-bar, header, rating, categories, description and previous-header, and
                // the three sections use onPrimaryChange, onSecondaryChange and onItemEvent.
                d0.f_2.t(scope, "top-bar", E0.e_2(-484001877, topBar, true), 2)
                val header = TicketHeaderContent(info, 0)
                d0.f_2.t(scope, "header", E0.e_2(-507725932, header, true), 2)
                val rating = TicketSectionContent(uiState, onPrimaryChange, 0)
                d0.f_2.t(scope, "rating", E0.e_2(2044183923, rating, true), 2)
                val categories = TicketSectionContent(uiState, onSecondaryChange, 1)
                d0.f_2.t(scope, "categories", E0.e_2(301126482, categories, true), 2)
                val description = TicketSectionContent(uiState, onItemEvent, 2)
                d0.f_2.t(scope, "description", E0.e_2(-1441930959, description, true), 2)
                val previousHeader = TicketHeaderContent(info, 1)
                d0.f_2.t(scope, "previous-header", E0.e_2(1109978896, previousHeader, true), 2)
                val isLoading = uiState.isLoading
                val tickets = uiState.tickets
                // The loading item shows only while tickets is empty; loading with tickets already
                // present keeps the list visible.
                if (isLoading && tickets.isEmpty()) {
                    d0.f_2.t(scope, "tickets-loading", SupportSingletons.loading, 2)
                } else if (uiState.error != null && tickets.isEmpty()) {
                    val error = SectionContentLambdas(9, onAction, uiState)
                    d0.f_2.t(scope, "tickets-error", E0.e_2(-2073851350, error, true), 2)
                } else {
                    val keySelector = VideoLambdas(9)
                    val size = tickets.size
                    val key = ListKeyLambdas(14, keySelector, tickets)
                    val contentType = ItemKeyLambda(tickets, 3)
                    // Tickets are drawn through TicketItemRenderer with kind 2, which takes its
                    // else branch and calls onTicketClick.
                    val itemContent = TicketItemRenderer(tickets, onTicketClick, 2)
                    scope.u(size, key, contentType, E0.e_2(-632812321, itemContent, true))
                }
                if (uiState.isLoadingMore) {
                    d0.f_2.t(scope, "tickets-loading-more", SupportSingletons.loadingMore, 2)
                }
            }
        }
    }
}
