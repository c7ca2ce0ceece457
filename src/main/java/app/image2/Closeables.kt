/*
 * Closes a Closeable, letting runtime exceptions propagate and swallowing checked ones such as
 * IOException.
 */
package app.image2

import java.io.Closeable

fun closeQuietly(closeable: Closeable) {
    try {
        closeable.close()
    } catch (rethrown: RuntimeException) {
        throw rethrown
    } catch (ignored: Exception) {
    }
}
