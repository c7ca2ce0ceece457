/*
 * Wraps one of several actions as a no-argument callback, picking it by kind and casting receiver
 * to the type that action needs, so a receiver of the wrong type throws ClassCastException. Kinds
 * 3 to 6 all navigate back to the health summary, and kinds 9 and 10 both reset the filter holder.
 * Any kind outside 0 to 10 runs the page-advance branch.
 */
package app.health.summary

import app.brands.ui.ScreenInfoState
import app.core.DatabaseHolder
import app.filter.FilterStateHolder
import app.measure.HeartRateViewModel
import app.onboarding.OnboardingPage
import app.ui.navigation.AppNavigator
import app.ui.screens2.AppScreens
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.update

class ReferenceAction(
    private val kind: Int,
    private val receiver: Any,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            // Clears the message by copying the state with message set to null.
            0 -> (receiver as SupportViewModel).uiState.update { it.copy(message = null) }
            1 -> (receiver as HeartRateViewModel).dismissSummaryAndResetToIdle()
            2 -> (receiver as ScreenInfoState).dismiss(null)
            3 -> AppScreens.navigateBackToHealthSummary(receiver as AppNavigator)
            4 -> AppScreens.navigateBackToHealthSummary(receiver as AppNavigator)
            5 -> AppScreens.navigateBackToHealthSummary(receiver as AppNavigator)
            6 -> AppScreens.navigateBackToHealthSummary(receiver as AppNavigator)
            7 -> (receiver as ScreenInfoState).dismiss(null)
            8 -> {
                // Shut down the scope first, then release and close the pooled connections
                val holder = receiver as DatabaseHolder
                holder.coroutineScope.cancel()
                holder.releaseResources()
                holder.connectionManager.connectionPool.close()
            }
            9 -> (receiver as FilterStateHolder).reset()
            10 -> (receiver as FilterStateHolder).reset()
            else -> {
                // Move to the next page, or reset once the last page is reached
                val holder = receiver as FilterStateHolder
                val state = holder.state
                // For example, with four onboarding pages the last index is 3: page 2 moves to 3,
                // and page 3 resets instead.
                if (state.value.currentPage == OnboardingPage.entries.lastIndex) {
                    holder.reset()
                } else {
                    state.update { it.copy(currentPage = it.currentPage + 1) }
                }
            }
        }
    }
}
