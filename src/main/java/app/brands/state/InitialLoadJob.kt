package app.brands.state

/**
 * Loads the first page, replacing what was loaded before.
 */
internal suspend fun WinnersViewModel.loadFirstPage() {
    // This always starts from page 1, whatever page currently holds.
    loadAwards(page = 1, append = false)
}
