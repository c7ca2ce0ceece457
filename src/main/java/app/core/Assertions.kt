package app.core

/** The failures that PlaceholderSpan raises: a bad argument, and use before layout. */
object Assertions {
    fun invalidArgument(message: String): Nothing = throw IllegalArgumentException(message)

    fun invalidState(message: String): Nothing = throw IllegalStateException(message)
}
