/*
 * Keeps the home display name in step with every user profile emission.
 */
package app.home

import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.profile.UserProfileStateHolder

class UserProfileCollector(
    private val viewModel: HomeViewModel,
) {
    suspend fun run() {
        AppContainer.instance
        UserProfileStateHolder.state.collect { profile ->
            val displayName = profile.firstName?.takeIf { it.isNotBlank() }
                ?: profile.userId?.toString()
                ?: "دوست من"
            viewModel.updateState { it.copy(displayName = displayName) }
        }
    }
}
