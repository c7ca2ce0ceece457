package app.home

import app.bootstrap.AppContainer
import app.steps2.StepRepository

class ActivityCollector(
    private val viewModel: HomeViewModel,
) {
    suspend fun run() {
        AppContainer.instance
        // Each step emission replaces the step card's figures, against the goal already shown (as init computes them).
        StepRepository.state.collect { step ->
            viewModel.updateState {
                val progress = if (it.stepGoal > 0) ((step.todaySteps * 100) / it.stepGoal).coerceIn(0, 100) else 0
                it.copy(todaySteps = step.todaySteps, calories = step.todayCalories.toInt(), progressPercent = progress, challengeProgress = progress / 100f,
                    challengeStepsRemaining = (it.stepGoal - step.todaySteps).coerceAtLeast(0), walkingDistanceKm = step.todaySteps * 0.00075)
            }
        }
    }
}
