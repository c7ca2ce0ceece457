package logging

/**
 * One queued log line: level ("E"), the "(pid|tid)tag" prefix and the message.
 */
data class LogEntry(val level: String, val prefix: String, val message: String)
