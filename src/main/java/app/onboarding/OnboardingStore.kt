package app.onboarding

import android.content.Context
import android.content.SharedPreferences

/** Preferences that remember the onboarding state (AuthRepository marks it dismissed after login). */
class OnboardingStore(context: Context) {
    val prefs: SharedPreferences = context.getSharedPreferences("onboarding", Context.MODE_PRIVATE)
}
