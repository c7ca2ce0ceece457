/*
 * Supplies a lazy list's content as a callable object: invoking it with a LazyListScope adds one
 * RouteItemContent per route.
 */
package app.route.ui

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.unit.Dp
import app.route.model.Route

class RouteLazyRowContent(
    val items: List<Route>,
    val itemContent: (Route) -> Unit,
    val itemSpacing: Dp,
) : (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // With a null key, items are identified by position. itemSpacing becomes each card's
        // width.
        scope.items(
            count = items.size,
            key = null,
        ) { index ->
            RouteItemContent(
                routes = items,
                onRouteClick = itemContent,
                itemPadding = itemSpacing,
                index = index,
            )
        }
    }
}
