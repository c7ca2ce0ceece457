package app.profile

/** The reminder sound row's value: the chosen sound's display name. */
data class ReminderItem(val soundName: String)
