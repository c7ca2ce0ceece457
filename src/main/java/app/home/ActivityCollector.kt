package app.home

import app.bootstrap.AppContainer
import app.steps2.StepRepository

class ActivityCollector(
    private val viewModel: HomeViewModel,
) {
    suspend fun run() {
        AppContainer.instance
        // Each step emission replaces the whole activity state with the current and target steps.
        StepRepository.flow.collect { step ->
            viewModel.updateState { it.copy(activityState = HomeActivityState(step.currentSteps.toInt(), step.getTargetSteps())) }
        }
    }
}
