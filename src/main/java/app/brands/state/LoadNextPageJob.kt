package app.brands.state

/**
 * Loads the page after the current one and appends it.
 */
internal suspend fun WinnersViewModel.loadNextPage() {
    // This requests page + 1 and appends. Page itself is not advanced here.
    loadAwards(page = page + 1, append = true)
}
