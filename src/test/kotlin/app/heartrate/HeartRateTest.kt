package app.heartrate

import android.Manifest
import android.app.Application
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performSemanticsAction
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.bootstrap.AppContainer
import com.quavevex.gam_iran.MainActivity
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.camera.CapturingImageAnalysis
import stubs.camera.FingerOnLens
import stubs.camera.StandInCameraProvider
import testing.SignInSteps

/** A signed-in user measures the pulse from the dashboard's heart-rate card. */
@RunWith(AndroidJUnit4::class)
@Config(
    shadows = [CapturingImageAnalysis::class, StandInCameraProvider::class],
    instrumentedPackages = ["androidx.camera.core", "androidx.camera.lifecycle"],
)
class HeartRateTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)
    private val app get() = ApplicationProvider.getApplicationContext<Application>()

    private fun readings() = runBlocking { AppContainer.heartRateRepository.heartRateReadingDao.getHeartRateReadingsNewestFirst() }

    private fun openHeartRate() {
        if (signedIn) ActivityScenario.launch(MainActivity::class.java) else steps.signIn()
        signedIn = true
        steps.waitFor { steps.shown("BPM") }
        compose.onAllNodesWithText("BPM").onFirst().performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        steps.waitFor { steps.shown("محاسبه ضربان قلب") }
    }

    private fun tapStart() {
        compose.onNodeWithText("شروع اندازه\u200cگیری").performScrollTo().performSemanticsAction(SemanticsActions.OnClick)
        compose.waitForIdle()
    }

    companion object {
        private var signedIn = false
    }

    @Test
    fun aFingerOnTheLensGivesThePulseAndSavesIt() {
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA)
        openHeartRate()
        tapStart()
        steps.waitFor { FingerOnLens.analyzer != null }
        FingerOnLens.feed(FingerOnLens.frames(bpm = 72.0, seconds = 20.0))
        steps.waitFor { steps.shown("نتیجه اندازه\u200cگیری") }
        val bpm = readings().first().bpm
        assertTrue("bpm $bpm", bpm in 70..74)
        steps.waitFor { steps.shown(PersianNumberFormatter.formatInt(bpm)) }
    }
}
