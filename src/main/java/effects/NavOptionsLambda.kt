package effects

import androidx.navigation.NavOptionsBuilder

/**
 * The nav options of navigate(route, ...) for the navigators; kinds 6 and 7 (the same body as
 * ActionDispatcher 6/7 and VideoArgumentMapper 16/17) open the route as a single top entry.
 */
class NavOptionsLambda(val kind: Int) : (NavOptionsBuilder) -> Unit {
    override fun invoke(options: NavOptionsBuilder) {
        options.launchSingleTop = true
    }
}
