/*
 * Failure state of the event screen, carrying the message it shows.
 */
package app.eventdetail

data class ErrorState(
    val message: String
) : EventUiState
