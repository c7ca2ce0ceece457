/*
 * Passes the refresh straight to the owning view model's loadEvents and returns its result.
 */
package app.home

internal class RefreshCall(private val owner: HomeViewModel) {
    suspend fun run() = owner.loadEvents()
}
