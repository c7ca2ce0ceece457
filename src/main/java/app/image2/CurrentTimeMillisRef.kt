/*
 * Exposes System.currentTimeMillis as a function value, so callers can read the clock through a
 * reference.
 */
package app.image2

internal object CurrentTimeMillisRef {
    val currentTimeMillis: () -> Long = System::currentTimeMillis
}
