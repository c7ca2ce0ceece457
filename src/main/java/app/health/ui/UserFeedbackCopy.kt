/*
 * Text presets for a message form, one for feedback and one for contacting support; both reuse the
 * default previousRequestsTitle.
 */
package app.health.ui

data class UserFeedbackCopy(
    val screenTitle: String,
    val headerTitle: String,
    val headerSubtitle: String,
    val submitLabel: String,
    val previousRequestsTitle: String = "درخواست‌های قبلی",
) {
    companion object {
        /**
         * In this preset, screenTitle and submitLabel hold the same text.
         */
        val feedbackCopy = UserFeedbackCopy(
            screenTitle = "ارسال بازخورد",
            headerTitle = "نظر شما برای ما مهم است",
            headerSubtitle = "با بازخورد شما، گامیران را بهتر می‌سازیم",
            submitLabel = "ارسال بازخورد"
        )

        val contactCopy = UserFeedbackCopy(
            screenTitle = "ارتباط با ما",
            headerTitle = "با ما در ارتباط باشید",
            headerSubtitle = "پیام خود را برای پشتیبانی گامیران ارسال کنید",
            submitLabel = "ارسال پیام"
        )
    }
}
