package hydration

/** Which history chart the water dashboard shows: the week grid or the month grid. */
enum class HistoryView {
    WEEK,
    MONTH,
}
