/*
 * Holds one event card's display values; dates, distance and participant count arrive as
 * preformatted strings, so the card does no formatting.
 */
package app.eventlist

import com.quavevex.gam_iran.core.awards.WinnerAccent

data class EventListCardUi(
    val id: Int,
    val title: String,
    val organizationName: String,
    val levelName: String,
    val typeName: String,
    val hasAward: Boolean,
    val locationLabel: String,
    val dateRange: String,
    val distanceLabel: String,
    val participantCount: String,
    val accent: WinnerAccent,
)
