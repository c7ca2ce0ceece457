/*
 * Runs a single greeting refresh on the view model and then returns.
 */
package app.home

class InitialLoadRunner(
    private val viewModel: HomeViewModel,
) {
    suspend fun run() {
        viewModel.refreshGreeting()
    }
}
