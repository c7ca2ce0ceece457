package app.model

/** An entry shown as an icon ([iconRes]) with [label] as its description. */
data class FileEntry(val iconRes: Int, val label: String)
