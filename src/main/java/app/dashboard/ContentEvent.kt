package app.dashboard

/**
 * What the home shell shows: the dashboard or one of the bottom tabs' contents (Water: the Home
 * tab's event list, Heart: Discover, Health: Trophy; app/hydration2/MenuItemHandler names the
 * same three Events, Videos and Trophy).
 */
enum class ContentEvent {
    Dashboard,
    Water,
    Heart,
    Health,
}
