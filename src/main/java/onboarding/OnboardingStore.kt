/*
 * Opens one private SharedPreferences file for onboarding flags through the application context
 * and exposes it as is, with no accessors of its own.
 */
package onboarding

import android.content.Context
import android.content.SharedPreferences

/** Onboarding flags, such as "onboarding.dismissed_after_login", kept in SharedPreferences. */
class OnboardingStore(context: Context) {
    val prefs: SharedPreferences =
        context.applicationContext.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)

    private companion object {
        const val PREFS_NAME = "gamiran_onboarding"
    }
}
