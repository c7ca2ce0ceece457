/*
 * Shows the route at one list position as a RouteCard, whose click reports that route back to the
 * caller.
 */
package app.route.ui

import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import app.route.model.Route

@Composable
fun LazyItemScope.RouteItemContent(
    routes: List<Route>,
    onRouteClick: (Route) -> Unit,
    itemPadding: Dp,
    index: Int,
) {
    val route = routes[index]

    // The value passed as itemPadding sets the card's width.
    RouteCard(
        route = route,
        onClick = { onRouteClick(route) },
        modifier = Modifier.width(itemPadding),
    )
}
