/*
 * Immutable value describing one award entry, with an optional image URL.
 */
package event

import app.eventcontent.AwardTier

data class EventAwardItem(
    val rank: Int,
    val title: String,
    val subtitle: String,
    val imageUrl: String?,
    val tier: AwardTier,
    val isExquisite: Boolean,
)
