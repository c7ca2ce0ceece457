package app.dashboard

/** What the home shell shows: the dashboard or one of the bottom tabs' contents. */
enum class ContentEvent {
    Dashboard,
    Water,
    Heart,
    Health,
}
