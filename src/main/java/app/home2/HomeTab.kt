package app.home2

/**
 * The bottom bar's tabs. route is the home route's tab argument (home?tab=route); Screens.MainScreen
 * shows Home for the water content, Discover for heart and Trophy for health, and opens the
 * profile screen for Profile.
 */
enum class HomeTab(val route: String) {
    Home("water"),
    Discover("heart"),
    Trophy("health"),
    Profile("profile"),
}
