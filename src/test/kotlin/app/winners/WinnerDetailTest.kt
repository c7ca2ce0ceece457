package app.winners

import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performScrollToNode
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import com.quavevex.gam_iran.MainActivity
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testing.SignInSteps
import testing.TestServer

/** A signed-in user taps a winner in the winners list and sees that award (route winner/{awardId}). */
@RunWith(AndroidJUnit4::class)
class WinnerDetailTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)
    private val server = TestServer.server

    // The stand-in's winner 3: Zahra Karimi's medal, received on 2026-07-15 (24 Tir 1405).
    private val name = "زهرا کریمی"

    private fun openWinners() {
        // The session outlives a test in this JVM, so only the first test signs in.
        if (signedIn) ActivityScenario.launch(MainActivity::class.java) else steps.signIn()
        signedIn = true
        steps.waitFor { steps.shown("برندگان") }
        compose.onNodeWithText("برندگان").performScrollTo().performClick()
        steps.waitFor { steps.shown("فهرست برندگان") && steps.shown("فاطمه حسینی") }
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(name))
    }

    companion object {
        private var signedIn = false
    }

    @Test
    fun tappingAWinnerShowsTheAwardAndBackReturnsToTheList() {
        openWinners()
        compose.onNodeWithText(name).performClick()
        steps.waitFor { steps.shown("GMR-AW-1405-0003") }
        assertTrue(steps.shown(name) && steps.shown("مدال افتخار") && steps.shown("۲۴ تیر ۱۴۰۵"))
        assertTrue(server.requests.any { it == "GET /api/v1/users/awards/3" })
        Espresso.pressBack()
        // The list comes back where it was left, scrolled to the tapped winner.
        steps.waitFor {
            !steps.shown("GMR-AW-1405-0003") && steps.shown(name) &&
                compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty()
        }
    }

    @Test
    fun aServerErrorShowsTheErrorPageAndRetryLoadsTheAward() {
        openWinners()
        // Winner 3 leaves the server's data once the list shows it, so GET users/awards/3 answers 404.
        val winners = server.api.ref.root.getAsJsonArray("winners")
        val zahra = winners.first { it.asJsonObject.get("id").asInt == 3 }
        winners.remove(zahra)
        compose.onNodeWithText(name).performClick()
        steps.waitFor { steps.shown("تلاش مجدد") && steps.shown("جایزه یافت نشد") }
        assertTrue(!steps.shown("GMR-AW-1405-0003"))
        winners.add(zahra)
        compose.onNodeWithText("تلاش مجدد").performClick()
        steps.waitFor { steps.shown("GMR-AW-1405-0003") && steps.shown("مدال افتخار") }
    }
}
