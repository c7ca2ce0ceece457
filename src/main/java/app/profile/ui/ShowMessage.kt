/*
 * Wraps a single message string for delivery to the error reporter.
 */
package app.profile.ui

data class ShowMessage(val message: String)
