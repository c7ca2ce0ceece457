package app.brands.ui

/** The accent of a help-sheet entry's icon. */
enum class AccentColor {
    Lime,
    Violet,
    Coral,
}
