package app.ui.controls

/** Look of the code cells: Error and Success colour every cell (OptionsRow reads the ordinal). */
enum class DigitVisualState {
    Default,
    Error,
    Success,
}
