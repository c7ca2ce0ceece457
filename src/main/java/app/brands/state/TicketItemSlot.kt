package app.brands.state

import app.ui.components.AwardsTopBar

/**
 * Item content that hands two actions to a composable: the awards top bar (kind 0) or another slot.
 */
class TicketItemSlot(
    private val primaryAction: () -> Unit,
    private val secondaryAction: () -> Unit,
    private val kind: Int,
) : (Any, w0.m_2, Int) -> Unit {
    override fun invoke(scope: Any, composer: w0.m_2, changed: Int) {
        when (kind) {
            0 -> {
                // The top bar is skipped only when changed masked by 0x11 is exactly 16 and E() is
                // true. For example, changed 17 masks to 17, so AwardsTopBar always runs.
                if ((changed and 0x11) == 16 && (composer as w0.q_2).E()) {
                    (composer as w0.q_2).V()
                } else {
                    AwardsTopBar(primaryAction, secondaryAction, null, composer, 0)
                }
            }
            else -> {
                // This kind passes the same two actions without the changed-bit check.
                c6.a_2.b(primaryAction, secondaryAction, null, composer, 0)
            }
        }
    }
}
