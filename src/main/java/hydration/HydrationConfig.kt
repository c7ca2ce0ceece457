/*
 * Hydration goal, cup size, reminder window, mode, intervals and sound settings; every field has a
 * default, so HydrationConfig() yields a complete setup.
 */
package hydration

data class HydrationConfig(
    val activated: Boolean = true,
    val goalMl: Int = 2000,
    val cupMl: Int = 250,
    val fromTime: String = "08:00",
    val toTime: String = "22:00",
    val mode: ReminderMode = ReminderMode.ACTIVITY,
    val timeInterval: Int = 60,
    val stepInterval: Int = 2000,
    val remindersEnabled: Boolean = true,
    val soundOn: Boolean = true,
    val soundId: String = "drop1"
)
