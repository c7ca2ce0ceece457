/*
 * Puts the default home items into the shortcuts state once, then returns.
 */
package app.home

import app.homedefaults.defaultHomeItems

class DataRefresher(
    private val viewModel: HomeViewModel,
) {
    suspend fun run() {
        val defaults = defaultHomeItems
        viewModel.updateState { it.copy(shortcuts = defaults) }
    }
}
