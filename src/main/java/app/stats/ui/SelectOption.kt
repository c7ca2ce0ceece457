package app.stats.ui

/**
 * One choice of a picker (SearchableDropdown, OptionItemContent): the key reported when it is
 * picked and the label shown.
 */
data class SelectOption(val key: String, val label: String)
