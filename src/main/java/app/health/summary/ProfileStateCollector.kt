/*
 * Passes each value from UserProfileStateHolder.state to a DailyGoalCollector bound to owner.
 * collect suspends this coroutine until the flow completes or the coroutine is cancelled.
 */
package app.health.summary

import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.profile.UserProfileStateHolder
import kotlinx.coroutines.CoroutineScope

internal class ProfileStateCollector(
    private val owner: HealthMetricsViewModel,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val container = AppContainer
        val flow = UserProfileStateHolder.state
        val collector = DailyGoalCollector(
            owner
        )
        flow.collect(collector)
    }
}
