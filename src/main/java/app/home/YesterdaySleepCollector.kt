package app.home

import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.sleep.YesterdaySleepStateHolder

class YesterdaySleepCollector(
    private val viewModel: HomeViewModel,
) {
    suspend fun run() {
        AppContainer.instance
        // Each emitted value overwrites the sleep card, formatted as init formats it.
        YesterdaySleepStateHolder.yesterdaySleepMinutes.collect { minutes ->
            viewModel.updateState { it.copy(sleepDuration = HomeViewModel.formatSleepDuration(minutes.toInt())) }
        }
    }
}
