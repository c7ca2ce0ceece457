package app.eventdetail

/**
 * Shown until the event is first loaded (from the cache or the server).
 */
data object LoadingState : EventUiState
