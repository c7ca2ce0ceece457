/*
 * Signs in and then opens three bottom tabs in turn. For each tab it waits until that tab's
 * heading shows and the dashboard heading is gone, presses back, and waits for the dashboard
 * heading to return. Each back must land on the dashboard, because the next tab is clicked from
 * there.
 */
package app.home

import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testing.SignInSteps

/** The home shell's bottom tabs: each opens its content, back returns to the dashboard. */
@RunWith(AndroidJUnit4::class)
class HomeTabsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)

    @Test
    fun eachBottomTabOpensItsContentAndBackReturnsToTheDashboard() {
        steps.signIn()
        // This heading marks the dashboard; its absence in the waits below shows that each tab
        // replaced the dashboard rather than drawing over it.
        steps.waitFor { steps.shown("رویدادهای فعال") }

        compose.onNodeWithText("کاوش").performClick()
        steps.waitFor { steps.shown("کتابخانه ویدیو") && !steps.shown("رویدادهای فعال") }
        Espresso.pressBack()
        steps.waitFor { steps.shown("رویدادهای فعال") }

        // Home shows the event list.
        compose.onNodeWithText("خانه").performClick()
        steps.waitFor { steps.shown("چالش‌های فعال در سراسر کشور") && !steps.shown("رویدادهای فعال") }
        Espresso.pressBack()
        steps.waitFor { steps.shown("رویدادهای فعال") }

        compose.onNodeWithText("جوایز").performClick()
        steps.waitFor { steps.shown("لیگ رقابتی") && !steps.shown("رویدادهای فعال") }
        Espresso.pressBack()
        steps.waitFor { steps.shown("رویدادهای فعال") }
    }
}
