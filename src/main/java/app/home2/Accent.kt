package app.home2

/** Accent colour of a home winner item. */
enum class Accent {
    Lime,
    Violet,
    Coral,
}
