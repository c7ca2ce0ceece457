package app.form

/**
 * Loading state of a select field's options (SelectFieldState).
 */
enum class FieldStatus {
    Idle,
    Loading,
    Success,
    Error,
}
