package app.feedback

import androidx.activity.ComponentActivity
import com.google.gson.JsonObject
import androidx.activity.compose.setContent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.SemanticsNodeInteraction
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.factories.MainNavHost
import auth.NavigationAction
import com.quavevex.gam_iran.MainActivity
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testing.SignInSteps
import testing.TestServer

/**
 * A signed-in user opens the feedback screen (user-feedback) from the health screen's feedback
 * button, sends a request and sees it in the list of previous requests; the contact screen
 * (contact-us) shows its own copy.
 */
@RunWith(AndroidJUnit4::class)
class FeedbackTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)
    private val server = TestServer.server

    private lateinit var nav: NavHostController

    /** From the app's start to the dashboard; the session outlives a test in this JVM, so only the first test signs in. */
    private fun reachDashboard() {
        if (signedIn) ActivityScenario.launch(MainActivity::class.java) else steps.signIn()
        signedIn = true
        steps.waitFor { steps.shown("رویدادهای فعال") }
    }

    /** The dashboard's steps card opens the health screen, whose feedback button opens user-feedback. */
    private fun openFeedback(beforeOpening: () -> Unit = {}) {
        reachDashboard()
        beforeOpening()
        val stepsCard = "گام از " + PersianNumberFormatter.formatInt(8000)
        steps.waitFor { steps.shown(stepsCard) }
        compose.onAllNodesWithText(stepsCard).onFirst().performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        steps.waitFor { steps.shown("میانگین") }
        // The button may lie under the bottom bar: tap it by its action.
        compose.onNode(hasText("ارسال بازخورد") and hasClickAction()).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        steps.waitFor { steps.shown("نظر شما برای ما مهم است") }
    }

    /**
     * contact-us through the app's navigator (NavigationAction 12, which the profile's contact item
     * calls; no screen in the build offers it yet), over the app's main graph.
     */
    private fun openContactUs() {
        reachDashboard()
        val activity = ActivityLifecycleMonitorRegistry.getInstance()
            .getActivitiesInStage(Stage.RESUMED).last() as ComponentActivity
        activity.runOnUiThread {
            activity.setContent {
                nav = rememberNavController()
                MainNavHost(nav)
            }
        }
        compose.waitForIdle()
        activity.runOnUiThread { NavigationAction(nav, 12)() }
    }

    companion object {
        private var signedIn = false
    }

    // The form's stars: the clickables with neither text nor label, after the top bar's back button.
    private fun tapStar(star: Int) {
        compose.onAllNodes(
            hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.Text) and
                SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription) and
                SemanticsMatcher.keyNotDefined(SemanticsProperties.EditableText)
        )[star].performClick()
    }

    // The message field, scrolled into view (the list composes only what shows).
    private fun field(): SemanticsNodeInteraction {
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasSetTextAction())
        return compose.onAllNodes(hasSetTextAction()).onFirst()
    }

    private fun scrolledTo(text: String) =
        runCatching { compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(text)) }.isSuccess

    private fun submitEnabled(label: String) =
        compose.onAllNodes(hasText(label) and hasClickAction()).fetchSemanticsNodes().isNotEmpty()

    @Test
    fun sentFeedbackReachesTheServerAndShowsInTheList() {
        openFeedback()

        tapStar(4)
        field().performTextInput("شمارش گام‌ها دقیق است")
        compose.onNode(hasText("ارسال بازخورد") and hasClickAction()).performClick()

        val subject = "امتیاز 4/5 — بازخورد اپلیکیشن"
        // The list reloads after the send; the new request shows in it.
        steps.waitFor { scrolledTo(subject) }
        assertTrue(server.requests.any { it.startsWith("POST /api/v1/users/supports") })
        val ticket = server.api.userByPhone(steps.phone)!!.tickets.single { it.get("subject").asString == subject }
        assertEquals(subject, ticket.get("subject").asString)
        assertTrue(ticket.get("description").asString.endsWith("شمارش گام‌ها دقیق است"))
        assertTrue(scrolledTo("در انتظار پاسخ"))

        // The request opens its details; no answer yet.
        compose.onNode(hasText(subject) and hasClickAction()).performClick()
        steps.waitFor { steps.shown("هنوز پاسخی برای این درخواست ثبت نشده است.") }
    }

    @Test
    fun earlierRequestsPageInAtTheListsEndAndShowTheirAnswer() {
        // Twelve earlier requests, the newest (12) answered: ten on the first page, two on the next.
        openFeedback {
            server.api.userByPhone(steps.phone)!!.tickets += (1..12).map { n ->
                JsonObject().apply {
                    addProperty("id", 500 + n); addProperty("subject", "درخواست شماره $n")
                    addProperty("description", "متن $n"); addProperty("createdAt", "2026-12-0${n % 9 + 1}T10:00:00")
                    addProperty("answerStatusName", if (n == 12) "پاسخ داده شد" else "در انتظار پاسخ")
                    addProperty("answer", if (n == 12) "مشکل برطرف شد." else null)
                }
            }
        }
        steps.waitFor { scrolledTo("درخواست شماره 3") }
        steps.waitFor { scrolledTo("درخواست شماره 1") }
        assertTrue(server.requests.any { it.startsWith("GET /api/v1/users/supports?page=2&perPage=10") })

        assertTrue(scrolledTo("درخواست شماره 12"))
        compose.onNode(hasText("درخواست شماره 12") and hasClickAction()).performClick()
        steps.waitFor { steps.shown("مشکل برطرف شد.") }
    }

    @Test
    fun contactUsShowsItsOwnCopy() {
        openContactUs()
        steps.waitFor { steps.shown("با ما در ارتباط باشید") }
        assertTrue(steps.shown("ارتباط با ما"))
        assertTrue(steps.shown("ارسال پیام"))
        assertFalse(steps.shown("نظر شما برای ما مهم است"))
    }

    @Test
    fun submitNeedsARatingAndAMessageOfAtMost500Characters() {
        openFeedback()
        val field = field()

        // A message without a rating, then a rating with a blank message: the button stays off.
        field.performTextInput("سلام")
        compose.waitForIdle()
        assertFalse(submitEnabled("ارسال بازخورد"))
        field.performTextReplacement("   ")
        tapStar(2)
        compose.waitForIdle()
        assertFalse(submitEnabled("ارسال بازخورد"))

        // Text past 500 characters is cut at 500.
        field.performTextReplacement("گ".repeat(520))
        steps.waitFor { steps.shown("۵۰۰ / ۵۰۰") }
        assertTrue(submitEnabled("ارسال بازخورد"))
    }
}
