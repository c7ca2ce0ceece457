/*
 * Fetches page one and replaces the ticket list with its tickets.
 */
package app.health.summary

suspend fun SupportViewModel.loadFirstPage() {
    loadTickets(page = 1, append = false)
}
