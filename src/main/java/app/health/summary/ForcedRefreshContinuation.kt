/*
 * Fetches the page after currentPage and appends its tickets to the list.
 */
package app.health.summary

suspend fun SupportViewModel.loadNextPage() {
    loadTickets(page = currentPage + 1, append = true)
}
