package app.home

import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.sleep.YesterdaySleepStateHolder

class YesterdaySleepCollector(
    private val viewModel: HomeViewModel,
) {
    suspend fun run() {
        AppContainer.instance
        // Each emitted value overwrites yesterdaySleepMinutes with no filtering or conversion.
        YesterdaySleepStateHolder.yesterdaySleepMinutes.collect { minutes ->
            viewModel.updateState { it.copy(yesterdaySleepMinutes = minutes) }
        }
    }
}
