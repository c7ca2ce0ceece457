package app.hydration

import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.work.WorkManager
import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.hydration.HydrationReminderScheduler
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testing.SignInSteps
import testing.TestServer

/**
 * The water dashboard, reached from the home dashboard's water card, and its settings. One test:
 * the app's container outlives a test in this JVM, so a second sign-in from the start would not
 * find the start screens again.
 */
@RunWith(AndroidJUnit4::class)
class WaterTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)

    private fun fa(n: Int) = PersianNumberFormatter.formatInt(n)

    private fun todayMl() = runBlocking { AppContainer.hydrationDailyRepository.getToday() }?.consumedMl

    private fun tapGlass(number: Int) {
        steps.waitFor { compose.onAllNodesWithContentDescription(fa(number)).fetchSemanticsNodes().isNotEmpty() }
        // The home bottom bar lies over the scrolled glasses, so the glass is clicked by its action.
        compose.onNodeWithContentDescription(fa(number)).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
    }

    @Test
    fun glassesAreLoggedAndSavedSettingsReachTheServer() {
        steps.signIn()
        steps.waitFor { steps.shown("آب") }
        // The card lies under the bottom bar at the screen's foot: scrolled into view, it is tapped by its action.
        compose.onAllNodesWithText("آب").onFirst().performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        steps.waitFor { steps.shown("داشبورد روزانه هیدراتاسیون") }

        // Tapping the third glass logs three cups of 250 ml; tapping a drunk glass (the second)
        // empties it and the ones after it.
        tapGlass(3)
        steps.waitFor { steps.shown(fa(3) + " نوشیده شده") }
        assertEquals(750, todayMl())
        tapGlass(2)
        steps.waitFor { steps.shown(fa(1) + " نوشیده شده") }
        assertEquals(250, todayMl())

        // Settings: the 2500 ml goal preset, saved, back on the dashboard with the new goal.
        compose.onNodeWithContentDescription("تنظیمات").performClick()
        steps.waitFor { steps.shown("ذخیره تنظیمات") }
        // The save bar lies over the scrolled cards, so the preset is clicked by its action, not a touch.
        compose.onNodeWithText(fa(2500)).performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("ذخیره تنظیمات").performClick()
        val goalText = "از " + PersianNumberFormatter.formatDouble(2.5, 1) + " لیتر"
        steps.waitFor { compose.onAllNodesWithText(goalText, substring = true).fetchSemanticsNodes().isNotEmpty() }
        assertTrue(TestServer.server.requests.any { it.startsWith("PUT /api/v1/users/hydration-config") })
        assertEquals(2500, TestServer.server.api.userByPhone(steps.phone)!!.hydration!!.get("goalMl").asInt)
        // Saving also (re)schedules the reminders.
        val reminders = WorkManager.getInstance(ApplicationProvider.getApplicationContext<Context>())
            .getWorkInfosForUniqueWork(HydrationReminderScheduler.WORK_NAME).get()
        assertFalse(reminders.single().state.isFinished)
    }
}
