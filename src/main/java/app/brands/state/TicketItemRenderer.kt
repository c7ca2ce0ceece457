/*
 * Draws the lazy-list row at a given index and casts the element from items according to kind: an
 * Award row for 0, a CatalogItem card for 1, and a UserSupportTicket row for every other value.
 * All three branches follow the same flow. They fold the scope and index checks into a dirty mask
 * and may return early; otherwise they build or reuse a click lambda that binds the element to
 * onItemClick and pass it to the row composable. The as cast throws ClassCastException if the list
 * holds a different type than the chosen kind expects.
 */
package app.brands.state

import app.brands.model.Award
import app.catalog.model.CatalogItem
import app.clicks.ItemClickLambdas
import app.ui.cards.CatalogItemCard
import app.ui.components.AwardRow
import app.ui.components.TicketRow
import com.quavevex.gam_iran.core.shared.date.JalaliDateFormatter
import com.quavevex.gam_iran.core.support.UserSupportTicket

/**
 * Lazy list item content: an award (kind 0), a catalog item (kind 1) or a support ticket.
 */
class TicketItemRenderer(
    private val items: List<*>,
    private val onItemClick: (Any?) -> Unit,
    private val kind: Int,
) : (d0.b_2, Int, w0.m_2, Int) -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: d0.b_2, index: Int, composer: w0.m_2, changed: Int) {
        when (kind) {
            0 -> {
                // Bits 0x06 of changed are filled in only when they are empty, with 4 if g(scope)
                // is true and 2 otherwise. The index check below adds 32 or 16 in the same way
                // when bits 0x30 are empty.
                val dirty = if ((changed and 6) == 0) {
                    (if ((composer as w0.q_2).g(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                // Masking with 0x93 keeps bits 0x80, 0x10 and 0x02, and reaching 146 needs all
                // three. For example, changed = 0x80 with both checks false gives dirty = 0x80 | 2
                // | 16 = 0x92 = 146, so E() decides. With changed = 0 the mask gives 18 and the
                // row is always drawn.
                if (((if ((changed and 0x30) == 0) dirty or (if ((composer as w0.q_2).e(index)) 32 else 16) else dirty) and 0x93) == 146
                    && (composer as w0.q_2).E()
                ) {
                    (composer as w0.q_2).V()
                } else {
                    // index must lie within items; an index out of range throws before any b0 call
                    // is made.
                    val award = items[index] as Award
                    val composerImpl = composer as w0.q_2
                    composerImpl.b0(1182422079)
                    composerImpl.b0(453787930)
                    val onClick = this.onItemClick
                    val invalid = composerImpl.g(onClick) or composerImpl.g(award)
                    var remembered = composerImpl.P()
                    // The ItemClickLambdas is rebuilt whenever g(...) reports a different callback
                    // or a different award, so a row whose index now holds another award gets a
                    // lambda bound to that award.
                    if (invalid || remembered === w0.l_2.a) {
                        remembered = ItemClickLambdas(1, award, onClick)
                        composerImpl.m0(remembered)
                    }
                    val onAwardClick = remembered as () -> Unit
                    composerImpl.r(false)
                    AwardRow(award, onAwardClick, null, composerImpl, 0)
                    composerImpl.r(false)
                }
            }
            1 -> {
                val dirty = if ((changed and 6) == 0) {
                    (if ((composer as w0.q_2).g(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if ((composer as w0.q_2).e(index)) 32 else 16) else dirty) and 0x93) == 146
                    && (composer as w0.q_2).E()
                ) {
                    (composer as w0.q_2).V()
                } else {
                    val item = items[index] as CatalogItem
                    val composerImpl = composer as w0.q_2
                    composerImpl.b0(-1627708199)
                    composerImpl.b0(-1992166173)
                    val onClick = this.onItemClick
                    val invalid = composerImpl.g(onClick) or composerImpl.g(item)
                    var remembered = composerImpl.P()
                    if (invalid || remembered === w0.l_2.a) {
                        // This uses selector 3 with the catalog item, against 1 for awards and 4
                        // for tickets; all three wrap the same onItemClick.
                        remembered = ItemClickLambdas(3, item, onClick)
                        composerImpl.m0(remembered)
                    }
                    val onCardClick = remembered as () -> Unit
                    composerImpl.r(false)
                    CatalogItemCard(item, onCardClick, null, composerImpl, 0)
                    composerImpl.r(false)
                }
            }
            else -> {
                val dirty = if ((changed and 6) == 0) {
                    (if ((composer as w0.q_2).g(scope)) 4 else 2) or changed
                } else {
                    changed
                }
                if (((if ((changed and 0x30) == 0) dirty or (if ((composer as w0.q_2).e(index)) 32 else 16) else dirty) and 0x93) == 146
                    && (composer as w0.q_2).E()
                ) {
                    (composer as w0.q_2).V()
                } else {
                    val ticket = items[index] as UserSupportTicket
                    val composerImpl = composer as w0.q_2
                    composerImpl.b0(-659868387)
                    val subject = ticket.subject
                    val requestDate = ticket.requestDate
                    val formatter = JalaliDateFormatter
                    val formatted = formatter.formatInstant(requestDate)
                    // Falls back to the Gregorian display form when the Jalali one is blank.
                    val displayDate = if (formatted.isBlank()) formatter.formatGregorianIsoDateForDisplay(requestDate) else formatted
                    val answerStatusName = ticket.answerStatusName
                    val hasAnswer = ticket.hasAnswer
                    // The ticket fields and the date text are read before this group opens, so
                    // only the click lambda is remembered inside it, and the date is formatted
                    // again on every pass that draws.
                    composerImpl.b0(-991106986)
                    val onClick = this.onItemClick
                    val invalid = composerImpl.g(onClick) or composerImpl.g(ticket)
                    var remembered = composerImpl.P()
                    if (invalid || remembered === w0.l_2.a) {
                        remembered = ItemClickLambdas(4, ticket, onClick)
                        composerImpl.m0(remembered)
                    }
                    val onTicketClick = remembered as () -> Unit
                    composerImpl.r(false)
                    // TicketRow receives plain strings and flags rather than the ticket, while the
                    // click lambda still carries the whole UserSupportTicket.
                    TicketRow(subject, displayDate, answerStatusName, hasAnswer, onTicketClick, null, composerImpl, 0)
                    composerImpl.r(false)
                }
            }
        }
    }
}
