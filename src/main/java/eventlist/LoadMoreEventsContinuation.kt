/*
 * Loads the page after currentPage and appends it; loadNextPage launches this.
 */
package eventlist

internal suspend fun EventListViewModel.loadMoreEvents() {
    loadEvents(currentPage + 1, append = true)
}
