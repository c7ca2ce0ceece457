package hydration

/** One reminder sound: [id] names the raw sound file, [label] is the text shown for it. */
data class SoundOption(val id: String, val label: String)
