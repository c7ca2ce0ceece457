package app.brands.ui

/**
 * One screen's help page, in the order its constants pass it: title, description, the actions,
 * the title of the sections part, the sections, and a closing hint.
 */
data class ScreenInfo(
    val title: String,
    val description: String,
    val actions: List<InfoAction>,
    val sectionsTitle: String?,
    val sections: List<InfoBadge>,
    val hint: String,
)
