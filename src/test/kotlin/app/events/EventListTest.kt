package app.events

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import app.cache.EventsContentCache
import app.factories.ApiFactories
import com.quavevex.gam_iran.MainActivity
import com.quavevex.gam_iran.core.events.EventsApi
import com.quavevex.gam_iran.core.events.EventsRepository
import java.lang.reflect.Proxy
import okhttp3.ResponseBody.Companion.toResponseBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import retrofit2.Response
import testing.SignInSteps
import testing.TestServer

/** The Home tab's event list: the server's active events, the province filter, paging, a card, retry. */
@RunWith(AndroidJUnit4::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class EventListTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)
    private val server = TestServer.server

    companion object {
        private var signedIn = false
        private const val ALL = "GET /api/v1/available-events"
    }

    private fun openHomeTab() {
        // The session outlives a test in this JVM, so only the first test signs in.
        if (signedIn) ActivityScenario.launch(MainActivity::class.java) else steps.signIn()
        signedIn = true
        steps.waitFor { steps.shown("خانه") }
        compose.onNodeWithText("خانه").performClick()
        steps.waitFor { steps.shown("چالش‌های فعال در سراسر کشور") }
    }

    private fun count(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().size

    /** Opens the province sheet from its button (showing [current]) and picks [province]. */
    private fun choose(current: String, province: String) {
        val before = count(province)
        compose.onAllNodesWithText(current).onFirst().performClick()
        steps.waitFor { count(province) > before }
        compose.onAllNodesWithText(province).onLast().performClick()
    }

    private fun requests(request: String) = server.requests.count { it == request }

    @Test
    fun homeTabListsTheEventsFiltersThemByProvinceAndACardOpensItsDetail() {
        val all = requests(ALL)
        val ofProvince8 = requests("$ALL?provinceId=8")
        openHomeTab()
        // Every province's events come in one page, with no next page to ask for.
        steps.waitFor { steps.shown("همه استان‌ها") && steps.shown("کوه‌پیمایی دانشجویی") }
        compose.waitForIdle()
        assertEquals(all + 1, requests(ALL))
        assertEquals(1, count("کوه‌پیمایی دانشجویی"))

        // The help button opens the event list's help.
        compose.onAllNodes(hasClickAction())[0].performClick()
        steps.waitFor { steps.shown("لیست رویدادها") }
        Espresso.pressBack()
        steps.waitFor { !steps.shown("لیست رویدادها") }

        // Province 8 (a new user's default) has two events, the climb not among them.
        choose("استان", "البرز")
        steps.waitFor { requests("$ALL?provinceId=8") > ofProvince8 && !steps.shown("کوه‌پیمایی دانشجویی") }
        assertTrue(steps.shown("چالش ده هزار قدم") && steps.shown("پیاده‌روی همگانی نوروزی"))
        choose("البرز", "همه استان‌ها")
        steps.waitFor { steps.shown("کوه‌پیمایی دانشجویی") }
        assertEquals(all + 2, requests(ALL))

        // The first card (above the bottom bar) is Tehran's walk, venue 11.
        compose.onAllNodesWithText("پیاده‌روی همگانی نوروزی").onFirst().performClick()
        steps.waitFor { steps.shown("جزئیات چالش") }
        assertTrue(server.requests.any { it.startsWith("GET /api/v1/available-events/11") })
    }

    @Test
    fun aFailedLoadShowsItsMessageAndRetryLoadsTheEvents() {
        // The list's first request (every province) fails, and no page is cached to fall back on.
        val real = ApiFactories.createEventsApi(AppContainer.retrofitV1)
        var failures = 1
        val flaky = Proxy.newProxyInstance(EventsApi::class.java.classLoader, arrayOf(EventsApi::class.java)) { _, method, args ->
            if (method.name == "listEvents" && args[0] == null && failures-- > 0) {
                Response.error<Any>(400, """{"error":{"message":"سرور در دسترس نیست"}}""".toResponseBody())
            } else method.invoke(real, *args)
        } as EventsApi
        val repository = EventsRepository(
            flaky, AppContainer.apiCallExecutor,
            EventsContentCache(ApplicationProvider.getApplicationContext(), AppContainer.gson), AppContainer.userEventsStore
        )
        AppContainer::class.java.getDeclaredField("eventsRepository").apply { isAccessible = true }.set(null, repository)
        openHomeTab()
        steps.waitFor { steps.shown("سرور در دسترس نیست") }
        assertFalse(steps.shown("کوه‌پیمایی دانشجویی"))
        compose.onNodeWithText("تلاش مجدد").performClick()
        steps.waitFor { steps.shown("کوه‌پیمایی دانشجویی") }
    }
}
