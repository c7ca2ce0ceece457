/*
 * Receives the scaffold's inner padding and places a lazy list inside it. The list gets listState
 * and a remembered TicketListContent built from the awards state and all eight callbacks. The
 * content object is kept across passes and rebuilt only when the state or one of the callbacks
 * changes.
 */
package app.brands.state

import app.brands.model.BrandsUiState
import app.theme.Dimens

/**
 * Scaffold body of the awards screen: a LazyColumn padded by the scaffold's inner padding.
 */
class TicketScaffoldContent(
    private val listState: d0.u_2,
    private val onBack: () -> Unit,
    private val onTopBarAction: () -> Unit,
    private val state: BrandsUiState,
    private val onQueryChange: (Any?) -> Unit,
    private val onFilterChange: (Any?) -> Unit,
    private val onFiltersAction: () -> Unit,
    private val onRetry: () -> Unit,
    private val onAwardClick: (Any?) -> Unit,
) : (c0.g0_2, w0.m_2, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(innerPadding: c0.g0_2, composer: w0.m_2, changed: Int) {
        // Bits 0x06 are filled in as 4 or 2 from g(innerPadding) when they are empty, and the mask
        // 0x13 must then equal 0x12. For example, changed = 0x10 with g false gives 0x12 = 18, so
        // E() is consulted.
        if ((((if ((changed and 6) == 0) changed or (if ((composer as w0.q_2).g(innerPadding)) 4 else 2) else changed) and 0x13) == 18)
            && (composer as w0.q_2).E()
        ) {
            (composer as w0.q_2).V()
        } else {
            val modifier = androidx.compose.foundation.layout.a_2.h(androidx.compose.foundation.layout.c_2.c, innerPadding)
            val horizontal = Dimens.screenPadding
            val contentPadding = androidx.compose.foundation.layout.a_2.c(horizontal, horizontal, Dimens.listBottomPadding, 2)
            val arrangement = c0.i_2.g(Dimens.listItemSpacing)
            val composerImpl = composer as w0.q_2
            composerImpl.b0(970062853)
            // All eight inputs are checked on each pass. listState is not among them because it
            // goes straight to c6.c_2.c and is not captured in the remembered object.
            val invalid = composerImpl.g(onBack) or composerImpl.g(onTopBarAction) or composerImpl.i(state) or
                composerImpl.g(onQueryChange) or composerImpl.g(onFilterChange) or composerImpl.g(onFiltersAction) or
                composerImpl.g(onRetry) or composerImpl.g(onAwardClick)
            var remembered = composerImpl.P()
            if (invalid || remembered === w0.l_2.a) {
                val content = TicketListContent(
                    state,
                    onBack,
                    onTopBarAction,
                    onQueryChange,
                    onFilterChange,
                    onFiltersAction,
                    onRetry,
                    onAwardClick,
                )
                composerImpl.m0(content)
                remembered = content
            }
            val listContent = remembered as (d0.f_2) -> Unit
            composerImpl.r(false)
            // The padding, spacing and listState apply to the whole list, while the
            // TicketListContent decides which items appear in it.
            c6.c_2.c(modifier, listState, contentPadding, arrangement, null, null, false, listContent, composerImpl, 0, 232)
        }
    }
}
