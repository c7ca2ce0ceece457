package launcher

import androidx.test.ext.junit.runners.AndroidJUnit4
import app.steps2.StepRepository
import com.quavevex.gam_iran.core.step_tracking.engine.StepTrackingProcessor
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import steps.TodaySessionState

/** The step filter's rules: at most 3 steps a second, the penalty after a violation, vehicles, notifications, counter resets. */
@RunWith(AndroidJUnit4::class)
class StepTrackingProcessorRulesTest {

    private var inVehicle = false
    private var activeMovement = false
    private val processor = StepTrackingProcessor({ it * 0.04 }, { activeMovement }, { inVehicle })

    private val state get() = StepRepository.state.value

    @Before
    fun anchor() {
        StepRepository.publish(TodaySessionState(0L, 0L, 24))
        processor.processSensorValue(1_000, 0)
    }

    @Test
    fun tooFastReadingIsRejectedAndThenFiveMore() {
        // 100 steps in 10 s is 10 a second: only the raw count takes them.
        assertFalse(processor.processSensorValue(1_100, 10_000).accepted)
        assertEquals(0, state.todaySteps)
        assertEquals(100, state.rawTotalStepsToday)
        // The penalty rejects the next five readings even at a walking pace.
        var total = 1_100L
        var time = 10_000L
        repeat(5) {
            total += 10; time += 10_000
            assertFalse(processor.processSensorValue(total, time).accepted)
        }
        assertTrue(processor.processSensorValue(total + 10, time + 10_000).accepted)
        assertEquals(10, state.todaySteps)
        assertEquals(160, state.rawTotalStepsToday)
    }

    @Test
    fun vehicleStepsAreRejectedAndActiveMovementSkipsTheRateCheck() {
        inVehicle = true
        assertFalse(processor.processSensorValue(1_010, 10_000).accepted)
        inVehicle = false
        activeMovement = true
        assertTrue(processor.processSensorValue(1_110, 20_000).accepted)
        assertEquals(100, state.todaySteps)
        assertEquals(110, state.rawTotalStepsToday)
    }

    @Test
    fun everyHundredStepsIsNotifiedAndACounterResetOnlyReanchors() {
        assertFalse(processor.processSensorValue(1_095, 60_000).notificationDue)
        val crossing = processor.processSensorValue(1_102, 70_000)
        assertTrue(crossing.accepted && crossing.notificationDue)
        assertEquals(0, state.stepsSinceLastNotification)
        // The phone rebooted: the counter starts again from a lower total.
        assertFalse(processor.processSensorValue(50, 80_000).accepted)
        assertEquals(102, state.todaySteps)
        processor.processSensorValue(60, 90_000)
        assertEquals(112, state.todaySteps)
    }
}
