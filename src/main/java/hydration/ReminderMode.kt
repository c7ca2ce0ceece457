package hydration

/**
 * How hydration reminders are paced: by a time interval or by steps walked. [raw] is the value kept
 * under "hydration.mode" in HydrationStore.
 */
enum class ReminderMode(val raw: String) {
    TIME("time"),
    ACTIVITY("activity");

    companion object {
        /** An unknown stored value reads as ACTIVITY, the default mode. */
        fun parse(raw: String): ReminderMode = entries.firstOrNull { it.raw == raw } ?: ACTIVITY
    }
}
