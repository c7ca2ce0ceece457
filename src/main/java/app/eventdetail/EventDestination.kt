package app.eventdetail

/**
 * A screen the event detail asks to open (EventDetailViewModel.navigationActions).
 */
data class EventDestination(val route: String)
