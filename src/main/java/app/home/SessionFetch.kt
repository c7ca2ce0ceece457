/*
 * Loads the hydration home summary from the shared water repository and keeps no state.
 */
package app.home

import app.bootstrap.AppContainer
import hydration.HydrationHomeSummary

internal class SessionFetch {
    suspend fun run(): HydrationHomeSummary = AppContainer.waterRepository.loadHomeSummary()
}
