/*
 * Defines the three onboarding pages in pager order. All three share the same raw background and
 * foreground resources and differ only in accent colour, the three text string resources and
 * floatDuration. OnboardingPager uses entries as its page list and reads the current page's
 * accentColor for the top glow and the indicator.
 */
package app.onboarding

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.ui.graphics.Color
import com.quavevex.gam_iran.R

/** The onboarding pager's pages, in order: art (SVG, decoded by coil), accent, texts, float period. */
enum class OnboardingPage(
    @DrawableRes val backgroundRes: Int,
    @DrawableRes val foregroundRes: Int,
    val accentColor: Color,
    @StringRes val title: Int,
    @StringRes val subtitle: Int,
    @StringRes val body: Int,
    val floatDuration: Int,
) {
    /**
     * floatDuration grows by 600 per page: 3000, 3600, then 4200.
     */
    FIRST(
        R.raw.onboarding_background, R.raw.onboarding_foreground, Color(0xFF2E7D32),
        R.string.onboarding_steps_title, R.string.onboarding_steps_subtitle, R.string.onboarding_steps_body, 3000,
    ),
    SECOND(
        R.raw.onboarding_background, R.raw.onboarding_foreground, Color(0xFF0288D1),
        R.string.onboarding_health_title, R.string.onboarding_health_subtitle, R.string.onboarding_health_body, 3600,
    ),
    THIRD(
        R.raw.onboarding_background, R.raw.onboarding_foreground, Color(0xFFF57C00),
        R.string.onboarding_events_title, R.string.onboarding_events_subtitle, R.string.onboarding_events_body, 4200,
    ),
}
