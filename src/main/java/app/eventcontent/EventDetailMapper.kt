package app.eventcontent

/**
 * Text helpers for the event description (EventDetailViewModel).
 */
object EventDetailMapper {
    /** The list marker at the start of a checklist line: "•", "*", "-", "3." or "3)". */
    val bulletPrefixRegex = Regex("^(•|\\*|-|\\d+[\\.\\)])\\s*")
}
