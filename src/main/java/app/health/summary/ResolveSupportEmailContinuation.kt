/*
 * Passes the current error message to the reporter's reportError, skipping it when it is null or
 * blank.
 */
package app.health.summary

import androidx.compose.runtime.MutableState
import app.health.ui.UserFeedbackUiState

suspend fun resolveSupportEmail(
    emailService: ErrorReporter,
    stateFlow: MutableState<UserFeedbackUiState>
) {
    stateFlow.value.errorMessage
        ?.takeUnless { it.isBlank() }
        ?.let { value ->
            emailService.reportError(value)
        }
}
