/*
 * Signs in, waits for a home-screen label and switches tab by its label. It then checks the tier
 * rows and the help screen, finding every node by its Persian text or description.
 */
package app.dashboard

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testing.SignInSteps

/** The Trophy tab's league page: the five locked tiers and the league's help. */
@RunWith(AndroidJUnit4::class)
class LeaguePageTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)

    @Test
    fun trophyTabShowsTheLockedTiersAndTheHelp() {
        steps.signIn()
        steps.waitFor { steps.shown("رویدادهای فعال") }
        compose.onNodeWithText("جوایز").performClick()
        val tiers = listOf("زمرد", "الماس", "طلا", "نقره", "برنز")
        // All five tier names must be shown before any row's semantics are inspected.
        steps.waitFor { tiers.all(steps::shown) }
        tiers.forEach { tier ->
            val row = compose.onAllNodes(SemanticsMatcher.expectValue(SemanticsProperties.ContentDescription, listOf("$tier، قفل")))
            // Each tier must have exactly one disabled node whose description is its name plus the
            // locked suffix. Enabled nodes with the same description are not counted.
            assertEquals(1, row.fetchSemanticsNodes().count { SemanticsProperties.Disabled in it.config })
        }

        // The info button (the one clickable without a text or description) opens the league's help.
        compose.onAllNodes(
            hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
                SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
        ).onFirst().performSemanticsAction(SemanticsActions.OnClick)
        // Both headings visible means the help screen is open.
        steps.waitFor { steps.shown("سطوح لیگ") && steps.shown("ویژگی‌های در راه") }
        // Back must close the help, which the next wait confirms by its heading going away.
        Espresso.pressBack()
        steps.waitFor { !steps.shown("سطوح لیگ") }
    }
}
