/*
 * One-shot UI message asking the screen to show a snackbar with this text.
 */
package app.eventdetail

data class ShowSnackbar(
    val message: String
) : UiMessage
