package app.dashboard

/**
 * What the home shell shows: the dashboard or one of the bottom tabs' contents (Water: the Home
 * tab's event list, Heart: Discover, Health: Trophy).
 */
enum class ContentEvent {
    Dashboard,
    Water,
    Heart,
    Health,
}
