/*
 * Signs in, opens settings from the dashboard, opens privacy from the top bar, then unwinds with
 * two back presses.
 */
package app.settings

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testing.SignInSteps

/** From the dashboard: settings, its info button to privacy, and back to the dashboard. */
@RunWith(AndroidJUnit4::class)
class SettingsTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)

    @Test
    fun settingsAndPrivacyOpenAndGoBack() {
        steps.signIn()
        steps.waitFor { steps.shown("رویدادهای فعال") }

        // The first node with this text is used.
        compose.onAllNodesWithText("تنظیمات").onFirst().performClick()
        steps.waitFor { steps.shown("تنظیمات آب") && steps.shown("تنظیمات برنامه") }

        // The top bar: back, then the info button.
        compose.onAllNodes(hasClickAction())[1].performClick()
        // The water settings text must be gone, so privacy has replaced settings.
        steps.waitFor { steps.shown("حریم خصوصی") && !steps.shown("تنظیمات آب") }

        // Each back press pops one screen: privacy to settings, then settings to the dashboard.
        Espresso.pressBack()
        steps.waitFor { steps.shown("تنظیمات آب") }
        Espresso.pressBack()
        steps.waitFor { steps.shown("رویدادهای فعال") }
    }
}
