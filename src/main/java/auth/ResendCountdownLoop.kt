/*
 * Runs a resend countdown on the view model's state: it starts at 120 seconds with retry disabled,
 * takes off one second per second, and turns retry back on when the count reaches zero.
 */
package auth

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.update

class ResendCountdownLoop(private val viewModel: OtpViewModel) : suspend () -> Unit {
    override suspend fun invoke() {
        viewModel.uiState.update { it.copy(secondsRemaining = 120, canRetry = false) }
        while (viewModel.uiState.value.secondsRemaining > 0) {
            delay(1000)
            viewModel.uiState.update {
                val next = it.secondsRemaining - 1
                // Because the test is next <= 0, retry turns on in the same update that brings the
                // count to zero, and the while check then ends the loop.
                it.copy(secondsRemaining = next, canRetry = next <= 0)
            }
        }
    }
}
