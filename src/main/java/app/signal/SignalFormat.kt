package app.signal

/** The colour channels a frame's pulse is read from. */
enum class SignalFormat {
    RGB;

    /** The channel's label in the session log. */
    fun kind(): String = name.lowercase()
}
