package app.eventdetail

/**
 * One-off message the view model sends to the screen (EventDetailViewModel.messages).
 */
sealed interface UiMessage
