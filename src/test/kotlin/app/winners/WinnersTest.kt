package app.winners

import android.app.Application
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.brands.state.WinnersViewModel
import com.quavevex.gam_iran.MainActivity
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.date.JalaliPeriodUtils
import java.time.Duration
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import testing.SignInSteps
import testing.TestServer

/** A signed-in user opens the winners list from the dashboard's winners card. */
@RunWith(AndroidJUnit4::class)
class WinnersTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)
    private val server = TestServer.server

    // The stand-in's winners, newest first, with the day each received the award.
    private val winners = listOf(
        "فاطمه حسینی" to "2026-09-05", "حسین محمدی" to "2026-08-01", "زهرا کریمی" to "2026-07-15",
        "مریم احمدی" to "2026-04-10", "علی رضایی" to "2026-04-02",
    )

    private fun openWinners() {
        // The service container (and with it the session) outlives a test in this JVM, so only
        // the first test signs in; the later ones start the app already signed in.
        if (signedIn) ActivityScenario.launch(MainActivity::class.java) else steps.signIn()
        signedIn = true
        steps.waitFor { steps.shown("برندگان") }
        compose.onNodeWithText("برندگان").performScrollTo().performClick()
        steps.waitFor { steps.shown("فهرست برندگان") && steps.shown("فاطمه حسینی") }
    }

    companion object {
        private var signedIn = false
    }

    private fun awardRequests() = server.requests.filter { it.startsWith("GET /api/v1/users/awards?") }

    @Test
    fun winnersListShowsTheServersWinners() {
        openWinners()
        winners.forEach { (name, _) -> compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(name)) }
        assertTrue(awardRequests().any { "page=1" in it && "perPage=10" in it })
    }

    @Test
    fun helpButtonOpensTheWinnersHelpPage() {
        openWinners()
        // The help button is the one clickable without a text or a label.
        compose.onNode(
            hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
                SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription)
        ).performClick()
        steps.waitFor { steps.shown("روی هر کارت جایزه بزن تا جزئیات برنده را ببینی.") }
    }

    @Test
    fun thisMonthAsksFromTheMonthsFirstDay() {
        openWinners()
        val before = awardRequests().size
        compose.onNodeWithText("این ماه").performClick()
        steps.waitFor { awardRequests().size > before }
        val from = JalaliPeriodUtils.jalaliMonthOffsetRange(0, DateUtils.today())!!.start.toString()
        assertTrue(awardRequests().last().contains("fromDate=$from"))
        // Winners from before the month's first day leave the list.
        steps.waitFor { winners.filter { (_, day) -> day < from }.none { (name, _) -> steps.shown(name) } }
    }

    @Test
    fun searchByNameShowsOnlyThatWinner() {
        openWinners()
        compose.onNodeWithContentDescription("جستجو").performClick()
        compose.waitForIdle()
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("مریم")
        // The search waits half a second after the last keystroke.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        steps.waitFor { steps.shown("مریم احمدی") && !steps.shown("فاطمه حسینی") }
        assertTrue(awardRequests().last().contains("fullName="))
    }

    @Test
    fun onlyExquisiteAwardsFilterAsksForSpecialAwards() {
        openWinners()
        compose.onNodeWithContentDescription("\u0641\u06cc\u0644\u062a\u0631 \u062c\u0648\u0627\u06cc\u0632").performClick()
        steps.waitFor { steps.shown("\u0641\u0642\u0637 \u062c\u0648\u0627\u06cc\u0632 \u0648\u06cc\u0698\u0647") }
        compose.onNodeWithText("\u0641\u0642\u0637 \u062c\u0648\u0627\u06cc\u0632 \u0648\u06cc\u0698\u0647").performClick()
        // Awards 2 and 3 are the special ones: Maryam's bicycle, Zahra's and Fatemeh's medals.
        steps.waitFor { awardRequests().last().contains("isSpecial=true") && !steps.shown("حسین محمدی") }
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText("مریم احمدی"))
        assertTrue(!steps.shown("علی رضایی"))
    }

    @Test
    fun theListStartsFromTheCachedFirstPage() {
        openWinners()
        // The first page is cached now. A new list shows it at once, before its own request answers.
        val list = WinnersViewModel(ApplicationProvider.getApplicationContext<Application>())
        assertTrue(list.stateFlow.value.items.isNotEmpty())
        assertTrue(!list.stateFlow.value.loading)
    }
}
