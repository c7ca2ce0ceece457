package app.brands.ui

/**
 * A screen's help sheet: a title and intro, what the user can do ([actions]), the screen's parts
 * under [sectionTitle] ([badges]) and a closing line.
 */
data class ScreenInfo(
    val title: String,
    val intro: String,
    val actions: List<InfoAction>,
    val sectionTitle: String,
    val badges: List<InfoBadge>,
    val footer: String,
)
