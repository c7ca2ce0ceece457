package app.events

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.hasScrollToNodeAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performScrollToNode
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import app.form.ConditionEvaluator
import app.hydration.HydrationHelpers
import com.google.gson.JsonParser
import com.quavevex.gam_iran.MainActivity
import com.quavevex.gam_iran.core.profile.UserInfoData
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import testing.SignInSteps
import testing.TestServer

/** A signed-in user of province 1 opens an event from the dashboard's events carousel. */
@RunWith(AndroidJUnit4::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class EventDetailTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)
    private val server = TestServer.server

    private fun openEvent(name: String) {
        // The session outlives a test in this JVM, so only the first test signs in.
        if (signedIn) ActivityScenario.launch(MainActivity::class.java) else {
            AppContainer.userProfileStore.save(UserInfoData(provinceId = 1))
            steps.signIn()
        }
        signedIn = true
        // The carousel (a lazy row) holds the province's events; the card is brought into it first.
        steps.waitFor { compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(name))
        compose.onNodeWithText(name).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        steps.waitFor { steps.shown("جزئیات چالش") && steps.shown("پذیرش چالش") }
    }

    /** Taps [text]; a form field is scrolled into view first (the buttons and sheets are not in the scroll). */
    private fun tap(text: String, scroll: Boolean = false) {
        val node = compose.onNodeWithText(text)
        (if (scroll) node.performScrollTo() else node).performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    /** Opens a select field's sheet and picks [option] from its list (scrolled to it). */
    private fun choose(field: String, option: String) {
        tap(field, scroll = true)
        steps.waitFor { compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(hasScrollToNodeAction()).performScrollToNode(hasText(option))
        tap(option)
        steps.waitFor { compose.onAllNodes(hasScrollToNodeAction()).fetchSemanticsNodes().isEmpty() }
    }

    private fun registrations(venueId: Int) = server.api.registrations.filter { it.venueId == venueId }

    companion object {
        private var signedIn = false
    }

    @Test
    fun formRulesCheckEachVisibleFieldAndADependentSelectFollowsItsParent() {
        openEvent("چالش ده هزار قدم")
        // The route waits for an age group; the age groups come from GET references/definitions/parent/10.
        assertTrue(steps.shown("گروه سنی"))
        assertFalse(steps.shown("مسیر"))
        tap("پذیرش چالش")
        steps.waitFor { steps.shown("این فیلد الزامی است") }
        choose("گروه سنی", "۳۱ تا ۵۰ سال")
        // The route's options are those of the chosen age group.
        steps.waitFor { steps.shown("مسیر") }
        assertTrue(server.requests.any { it.startsWith("GET /api/v1/references/definitions/parent/12") })
        choose("مسیر", "مسیر ۵ کیلومتر")
        // The optional team name still has to follow its rule.
        compose.onNodeWithText("نام تیم").performScrollTo().performTextInput("ab")
        tap("پذیرش چالش")
        steps.waitFor { steps.shown("حداقل 3 کاراکتر مورد نیاز است") }
        assertTrue(registrations(13).isEmpty())
        compose.onNodeWithText("نام تیم").performScrollTo().performTextInput("c")
        tap("پذیرش چالش")
        steps.waitFor { registrations(13).isNotEmpty() }
        val form = registrations(13).single().form.asJsonObject
        assertEquals("challenge_10k", form.get("_form_id").asString)
        assertEquals("12", form.get("ageGroup").asString)
        assertEquals("121", form.get("route").asString)
        assertEquals("abc", form.get("teamName").asString)
        steps.waitFor { steps.shown("ثبت نام با موفقیت انجام شد.") }
        compose.mainClock.advanceTimeBy(5_000)
    }

    @Test
    fun joiningAnEventSendsItsFormAndShowsTheRegistration() {
        openEvent("پیاده‌روی همگانی نوروزی")
        // The details come from GET available-events/11.
        assertTrue(server.requests.any { it.startsWith("GET /api/v1/available-events/11") })
        assertTrue(steps.shown("وزارت ورزش و جوانان"))
        assertTrue(steps.shown("دوچرخه"))
        // The event's form: one select field, its options in a sheet.
        choose("اندازه پیراهن", "متوسط")
        tap("پذیرش چالش")
        steps.waitFor { registrations(11).isNotEmpty() }
        assertEquals("2", registrations(11).single().form.asJsonObject.get("shirtSize").asString)
        // The server's message, then the reloaded event shows the registration.
        steps.waitFor { steps.shown("ثبت نام با موفقیت انجام شد.") }
        steps.waitFor { steps.shown("انصراف از چالش") }
        assertTrue(steps.shown("شما از استان تهران در این چالش ثبت\u200cنام کرده\u200cاید."))
    }

    @Test
    fun aRequiredFieldLeftEmptyBlocksTheJoin() {
        openEvent("پیاده‌روی همگانی نوروزی")
        tap("پذیرش چالش")
        steps.waitFor { steps.shown("این فیلد الزامی است") }
        assertFalse(server.requests.any { it.startsWith("POST /api/v1/users/event-venues") })
    }

    @Test
    fun anEventWithoutFormJoinsAndLeavesAfterConfirming() {
        openEvent("کوه‌پیمایی دانشجویی")
        tap("پذیرش چالش")
        steps.waitFor { registrations(31).isNotEmpty() }
        steps.waitFor { steps.shown("انصراف از چالش") }
        tap("انصراف از چالش")
        steps.waitFor { steps.shown("آیا از انصراف از این چالش مطمئن هستید؟") }
        tap("تأیید")
        steps.waitFor { registrations(31).isEmpty() }
        assertTrue(server.requests.any { it.startsWith("DELETE /api/v1/users/event-venues/") })
        // The join's snackbar shows first; the leave's follows once it has had its time.
        compose.mainClock.advanceTimeBy(5_000)
        steps.waitFor { steps.shown("لغو ثبت نام با موفقیت انجام شد") && steps.shown("پذیرش چالش") }
        compose.mainClock.advanceTimeBy(5_000)
    }

    @Test
    fun aFormOptionWithANullParentIdIsKept() {
        // Top-level options of a select field come with "parent_id": null.
        val field = HydrationHelpers.parseFormField(JsonParser.parseString(
            """{"type": "select", "key": "shirtSize", "label": "اندازه پیراهن", "options": [""" +
                """{"id": 1, "value": "کوچک", "parent_id": null, "icon": null}, {"id": 2, "value": "متوسط", "parent_id": null}]}"""
        ).asJsonObject)!!
        assertEquals(listOf(1, 2), field.options.map { it.id })
    }

    @Test
    fun aParenthesisedGroupInAConditionIsEvaluatedAsAGroup() {
        val values = mapOf<String, Any?>("ageGroup" to 12, "route" to 121)
        assertTrue(ConditionEvaluator.evaluateExpression("({{ageGroup}} == 11 || {{ageGroup}} == 12) && {{route}} == 121", values))
        assertFalse(ConditionEvaluator.evaluateExpression("({{ageGroup}} == 11 || {{ageGroup}} == 13) && {{route}} == 121", values))
    }

    @Test
    fun goalCountsBothTheFirstAndTheLastDayOfTheEvent() {
        // Event 1 runs from 2026-03-21 to 2027-03-20: 365 days. Named to run before joiningAnEvent...,
        // which registers for this venue.
        openEvent("پیاده‌روی همگانی نوروزی")
        val label = "گام در " + PersianNumberFormatter.formatInt(365) + " روز"
        assertTrue(compose.onAllNodesWithText(label, substring = true).fetchSemanticsNodes().isNotEmpty())
    }
}
