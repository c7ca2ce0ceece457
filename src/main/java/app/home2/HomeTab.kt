package app.home2

/** The bottom bar's tabs; route is the home route's tab argument. */
enum class HomeTab(val route: String) {
    Home("water"),
    Discover("heart"),
    Trophy("health"),
    Profile("profile"),
}
