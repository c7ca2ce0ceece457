package app.settings

/** Process-wide flags of the settings screens. */
object SettingsScreens {
    /** Set once the step-tracking requirements were collected in this process (RequirementsCollector). */
    @JvmField
    var quirksEnabled: Boolean = false
}
