/*
 * Signs in and opens the water dashboard from its card. It then switches tracking off in the
 * settings, saves, and checks that the activation card replaces the glasses and that the card's
 * button brings them back. The card is reached through the same route as in WaterTest: scroll into
 * view, then a semantics click.
 */
package app.hydration

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testing.SignInSteps

/** The water dashboard once tracking is switched off in its settings: the activation card, no glasses. */
@RunWith(AndroidJUnit4::class)
class WaterActivationTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)

    @Test
    fun trackingSwitchedOffShowsTheActivationCardInsteadOfTheGlasses() {
        steps.signIn()
        steps.waitFor { steps.shown("آب") }
        // A semantics click, unlike a touch, is not blocked by anything drawn over the scrolled
        // card.
        compose.onAllNodesWithText("آب").onFirst().performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        steps.waitFor { steps.shown("لیوان\u200cهای امروز") }

        compose.onNodeWithContentDescription("تنظیمات").performClick()
        steps.waitFor { steps.shown("ذخیره تنظیمات") }
        // The first toggleable node on the settings screen is taken to be the tracking switch, so
        // a different order of controls would flip something else.
        compose.onAllNodes(isToggleable()).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("ذخیره تنظیمات").performClick()

        steps.waitFor { steps.shown("فعال\u200cسازی پایش آب") }
        // This is checked only after the card appears, so the missing glasses cannot be a screen
        // that is still loading.
        assertFalse(steps.shown("لیوان\u200cهای امروز"))

        // The card's button switches tracking back on: the glasses return.
        compose.onNodeWithText("فعال\u200cسازی پایش آب").performSemanticsAction(SemanticsActions.OnClick)
        steps.waitFor { steps.shown("لیوان\u200cهای امروز") }
    }
}
