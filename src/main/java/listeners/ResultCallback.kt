package listeners

import com.google.android.gms.tasks.OnFailureListener
import startup.ErrorLogger

/**
 * Failure listener picked by kind: 14 for the SMS user-consent start, 15 for the SMS Retriever
 * start. The failure is logged; the code can still be typed.
 */
class ResultCallback(private val kind: Int) : OnFailureListener {
    override fun onFailure(error: Exception) {
        when (kind) {
            14 -> ErrorLogger.log("SmsRetriever", "SMS user consent could not be started", error)
            else -> ErrorLogger.log("SmsRetriever", "SMS Retriever could not be started", error)
        }
    }
}
