/*
 * Describes one event card, with nullable ISO start and end dates and participantCount kept as
 * text.
 */
package app.home2

data class HomeEventCard(
    val id: String,
    val title: String,
    val startDateIso: String?,
    val endDateIso: String?,
    val subtitle: String,
    val participantCount: String,
    val targetSteps: Int,
    val distanceKm: Double,
    val gradientType: GradientType
)
