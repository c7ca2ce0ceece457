package app.home

import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.performClick
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import com.quavevex.gam_iran.core.persistence.entity.HeartRateReadingEntity
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import testing.SignInSteps

/** While the dashboard shows, its cards follow the database, and its help button opens the home help. */
@RunWith(AndroidJUnit4::class)
class HomeLiveTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)

    private fun fa(n: Int) = PersianNumberFormatter.formatInt(n)

    @Test
    fun dashboardFollowsTheDatabaseAndOpensTheHomeHelp() {
        steps.signIn()
        steps.waitFor { steps.shown("گام از " + fa(8000)) }
        assertFalse(steps.shown(fa(81)))

        // A heart-rate measurement and two cups of water saved while the dashboard shows.
        runBlocking {
            AppContainer.database.heartRateReadingDao().insertHeartRateReading(HeartRateReadingEntity(bpm = 81, measuredAtEpochMillis = System.currentTimeMillis()))
            AppContainer.hydrationDailyRepository.setCupsLogForDay(DateUtils.todayKey(), listOf(250, 250), 2000)
        }
        steps.waitFor { steps.shown(fa(81)) && steps.shown(fa(2) + " / " + fa(8)) }

        // The header's help button (after the name) opens the home help sheet; back closes it.
        compose.onAllNodes(hasClickAction())[1].performClick()
        steps.waitFor { steps.shown("بخش‌های صفحه") }
        Espresso.pressBack()
        steps.waitFor { !steps.shown("بخش‌های صفحه") }
    }
}
