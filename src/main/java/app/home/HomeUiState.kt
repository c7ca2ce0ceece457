/*
 * Wraps the home content as the single value of the home UI state.
 */
package app.home

import app.home2.HomeContent

data class HomeUiState(val content: HomeContent)
