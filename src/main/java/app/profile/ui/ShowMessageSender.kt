/*
 * Passes one wrapped message's text to the error reporter when send is called.
 */
package app.profile.ui

import app.stats.ui.ErrorReporter

class ShowMessageSender(
    private val sink: ErrorReporter,
    private val message: ShowMessage
) {

    suspend fun send() {
        sink.reportError(message.message)
    }
}
