package app.ui.controls

/**
 * State of an action button (ActionButton, gradientButton, the event join button). Only Enabled is
 * clickable. Disabled is third: app/stats/ui/ButtonStyleMap reads it at ordinal 2.
 */
enum class HeartRateState {
    Enabled,
    Loading,
    Disabled,
    Success,
}
