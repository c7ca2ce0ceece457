package app.eventdetail

/**
 * State of the event detail screen (EventDetailViewModel): LoadingState, ReadyState or ErrorState.
 */
sealed interface EventUiState
