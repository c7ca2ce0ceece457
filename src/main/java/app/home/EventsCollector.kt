/*
 * Suspends collecting the view model's effects flow, discarding each value.
 */
package app.home

internal suspend fun collectEffects(viewModel: HomeViewModel) {
    viewModel.effects.collect { }
}
