package app.ui.controls

/**
 * State of an action button: only Enabled is clickable, Loading shows a spinner, Success shows the
 * done icon. Disabled stays at ordinal 2 (app/stats/ui/ButtonStyleMap switches on it).
 */
enum class HeartRateState {
    Enabled,
    Loading,
    Disabled,
    Success,
}
