/*
 * Routes a chosen home screen item: Personal, ImageGenerator and Public pass the Water, Heart and
 * Health content events to the select callback, and Back calls the back callback.
 */
package app.hydration2

import app.home2.HomeItem
import app.dashboard.ContentEvent

class MenuItemHandler(
    private val onBack: () -> Unit,
    private val onSelect: (ContentEvent) -> Unit
) : (HomeItem) -> Unit {
    // Selects one home screen item or returns back.
    override fun invoke(item: HomeItem) {
        when (item) {
            HomeItem.Personal -> onSelect(ContentEvent.Water)
            HomeItem.ImageGenerator -> onSelect(ContentEvent.Heart)
            HomeItem.Public -> onSelect(ContentEvent.Health)
            HomeItem.Back -> onBack()
        }
    }
}
