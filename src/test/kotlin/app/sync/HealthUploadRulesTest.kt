/*
 * Tests the pure builder of the health upload request against one day of steps, one all-zero step
 * day and one day of water, then checks the emptiness test.
 */
package app.sync

import app.upload.buildWorkoutUploadRequest
import app.upload.isEmptyUpload
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import com.quavevex.gam_iran.core.persistence.entity.HydrationDailyEntity
import com.quavevex.gam_iran.core.workout.WorkoutDailyRecordUploadDto
import com.quavevex.gam_iran.core.workout.WorkoutEntryUploadDto
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test

/** What the health upload sends for a day: clamped figures, nulls for zeros, and no day without data. */
class HealthUploadRulesTest {

    @Test
    fun daysAreSortedClampedAndLeftOutWhenEmpty() {
        val steps = mapOf(
            "2026-03-02" to DailyStepSummaryEntity(date = "2026-03-02", stepCount = 4000, rawStepCount = 4000, caloriesBurned = 160.7, source = "sensor"),
            "2026-03-03" to DailyStepSummaryEntity(date = "2026-03-03", stepCount = 0, rawStepCount = 0, caloriesBurned = 0.0, source = "sensor"),
        )
        // This day's 5000 of water is sent as 4000 in the expected entries, so the figure is
        // clamped.
        val water = mapOf("2026-03-01" to HydrationDailyEntity(1, "2026-03-01", "[]", 5000, 2000, false, 0, 0))
        // The dates are passed out of order, yet the entries come back ascending, and 2026-03-03,
        // all zeros, is left out.
        val dto = buildWorkoutUploadRequest(setOf("2026-03-03", "2026-03-02", "2026-03-01"), steps, water, mapOf("2026-03-02" to 2000L), emptyList())
        // For 2026-03-02 the calories 160.7 become 160, and the 2000 given for that day goes out
        // as 1440, the minutes in one day; a figure a day lacks is sent as null.
        assertEquals(
            listOf(
                WorkoutDailyRecordUploadDto("2026-03-01", null, 4000, null),
                WorkoutDailyRecordUploadDto("2026-03-02", listOf(WorkoutEntryUploadDto("walking", 4000, 160)), null, 1440),
            ),
            dto.entries,
        )
        // Built from the all-zero day alone, the request holds no day, and isEmptyUpload reports
        // it as empty.
        assertTrue(isEmptyUpload(buildWorkoutUploadRequest(setOf("2026-03-03"), steps, emptyMap(), emptyMap(), emptyList())))
    }
}
