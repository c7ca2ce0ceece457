package app.dashboard

/**
 * Small callbacks picked by kind. Kind 16 is the success callback of SmsOtpHelper's
 * startSmsRetriever and startSmsUserConsent: once a listener has started, the code arrives later
 * with the SMS_RETRIEVED broadcast, so there is nothing to do here.
 */
class MiscLambdas(private val kind: Int) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
    }
}
