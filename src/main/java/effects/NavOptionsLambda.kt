package effects

import androidx.navigation.NavOptionsBuilder

/**
 * The nav options of navigate(route, ...) for the navigators; kinds 6 and 7 open the route as a
 * single top entry.
 */
class NavOptionsLambda(val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
