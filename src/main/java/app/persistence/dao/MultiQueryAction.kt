/*
 * Dispatches on kind to one of eight jobs that share only argValue, casting holder to the type
 * each job needs. Kinds 0, 1 and 3 fetch a single row by id from a SQLiteConnection and return the
 * mapped entity or null. Kind 2 returns all raw sleep events at or after a timestamp. Kinds 4, 6
 * and any other value draw on a DrawScope, reading argValue as color bits. Kind 5 turns a minute
 * count into display text on a copy of a UiState.
 */
package app.persistence.dao

import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.unit.dp
import androidx.sqlite.SQLiteConnection
import app.core.FeatureGate
import app.factories.requireColumnIndex
import app.ui.UiState
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import com.quavevex.gam_iran.core.persistence.entity.HydrationDailyEntity
import com.quavevex.gam_iran.core.persistence.entity.SleepRawEventEntity
import com.quavevex.gam_iran.core.persistence.entity.WorkoutSyncSnapshotEntity
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter

/** Actions taking one long argument, selected by [kind]: row lookups, Canvas drawing and a state update. */
class MultiQueryAction(
    val kind: Int,
    val argValue: Long,
) : (Any?) -> Any? {
    /**
     * A holder of the wrong type fails its cast with an exception. Any kind above 6 or below 0
     * runs the softer glow branch.
     */
    override fun invoke(holder: Any?): Any? {
        return when (kind) {
            0 -> {
                val conn = holder as SQLiteConnection
                // With LIMIT 1 and a single step(), at most one entity comes back, and an unknown
                // id yields null rather than an exception.
                val stmt = conn.prepare("SELECT * FROM daily_step_summary WHERE id = ? LIMIT 1")
                try {
                    stmt.bindLong(1, argValue)
                    val idIdx = stmt.requireColumnIndex("id")
                    val dateIdx = stmt.requireColumnIndex("date")
                    val stepCountIdx = stmt.requireColumnIndex("stepCount")
                    val rawStepCountIdx = stmt.requireColumnIndex("rawStepCount")
                    val caloriesBurnedIdx = stmt.requireColumnIndex("caloriesBurned")
                    val sourceIdx = stmt.requireColumnIndex("source")
                    val isSyncedIdx = stmt.requireColumnIndex("isSynced")
                    val lastSyncedAtIdx = stmt.requireColumnIndex("lastSyncedAt")
                    val lastSyncedStepCountIdx = stmt.requireColumnIndex("lastSyncedStepCount")
                    val lastSyncedCaloriesIdx = stmt.requireColumnIndex("lastSyncedCalories")
                    // caloriesBurned and lastSyncedCalories are read with getDouble, counts are
                    // narrowed from Long with toInt, and flags are true for any nonzero value.
                    if (stmt.step()) {
                        DailyStepSummaryEntity(
                            id = stmt.getLong(idIdx),
                            date = stmt.getText(dateIdx),
                            stepCount = stmt.getLong(stepCountIdx).toInt(),
                            rawStepCount = stmt.getLong(rawStepCountIdx).toInt(),
                            caloriesBurned = stmt.getDouble(caloriesBurnedIdx),
                            source = stmt.getText(sourceIdx),
                            isSynced = stmt.getLong(isSyncedIdx).toInt() != 0,
                            lastSyncedAt = stmt.getLong(lastSyncedAtIdx),
                            lastSyncedStepCount = stmt.getLong(lastSyncedStepCountIdx).toInt(),
                            lastSyncedCalories = stmt.getDouble(lastSyncedCaloriesIdx),
                        )
                    } else null
                } finally {
                    // Closing in finally releases the statement on the found path, the not-found
                    // path and when a read throws.
                    stmt.close()
                }
            }
            1 -> {
                val conn = holder as SQLiteConnection
                val stmt = conn.prepare("SELECT * FROM hydration_daily WHERE id = ? LIMIT 1")
                try {
                    stmt.bindLong(1, argValue)
                    val idIdx = stmt.requireColumnIndex("id")
                    val dayKeyIdx = stmt.requireColumnIndex("dayKey")
                    val cupsLogIdx = stmt.requireColumnIndex("cupsLogJson")
                    val consumedMlIdx = stmt.requireColumnIndex("consumedMl")
                    val goalMlIdx = stmt.requireColumnIndex("goalMl")
                    val isSyncedIdx = stmt.requireColumnIndex("isSynced")
                    val lastSyncedAtIdx = stmt.requireColumnIndex("lastSyncedAt")
                    val lastSyncedConsumedMlIdx = stmt.requireColumnIndex("lastSyncedConsumedMl")
                    if (stmt.step()) {
                        HydrationDailyEntity(
                            id = stmt.getLong(idIdx),
                            dayKey = stmt.getText(dayKeyIdx),
                            cupsLogJson = stmt.getText(cupsLogIdx),
                            consumedMl = stmt.getLong(consumedMlIdx).toInt(),
                            goalMl = stmt.getLong(goalMlIdx).toInt(),
                            isSynced = stmt.getLong(isSyncedIdx).toInt() != 0,
                            lastSyncedAt = stmt.getLong(lastSyncedAtIdx),
                            lastSyncedConsumedMl = stmt.getLong(lastSyncedConsumedMlIdx).toInt(),
                        )
                    } else null
                } finally {
                    stmt.close()
                }
            }
            2 -> {
                val conn = holder as SQLiteConnection
                // argValue is an inclusive lower bound in epoch milliseconds. Events that share a
                // timestamp are ordered by id, so their order is the same between calls.
                val stmt = conn.prepare("SELECT * FROM sleep_raw_event WHERE timestampEpochMillis >= ? ORDER BY timestampEpochMillis ASC, id ASC")
                try {
                    stmt.bindLong(1, argValue)
                    val idIdx = stmt.requireColumnIndex("id")
                    val eventTypeIdx = stmt.requireColumnIndex("eventType")
                    val timestampIdx = stmt.requireColumnIndex("timestampEpochMillis")
                    val ingestedAtIdx = stmt.requireColumnIndex("ingestedAtEpochMillis")
                    val result = mutableListOf<SleepRawEventEntity>()
                    while (stmt.step()) {
                        result.add(SleepRawEventEntity(
                            id = stmt.getLong(idIdx),
                            eventType = stmt.getText(eventTypeIdx),
                            timestampEpochMillis = stmt.getLong(timestampIdx),
                            ingestedAtEpochMillis = stmt.getLong(ingestedAtIdx),
                        ))
                    }
                    // When no event is at or after the bound, the result is an empty list, not
                    // null.
                    result
                } finally {
                    stmt.close()
                }
            }
            3 -> {
                val conn = holder as SQLiteConnection
                // This is the same single-row lookup as kinds 0 and 1 and returns null when the id
                // is absent.
                val stmt = conn.prepare("SELECT * FROM workout_sync_snapshot WHERE id = ? LIMIT 1")
                try {
                    stmt.bindLong(1, argValue)
                    val idIdx = stmt.requireColumnIndex("id")
                    val fetchedAtIdx = stmt.requireColumnIndex("fetchedAt")
                    val rawJsonIdx = stmt.requireColumnIndex("rawJson")
                    val isProcessedIdx = stmt.requireColumnIndex("isProcessed")
                    if (stmt.step()) {
                        WorkoutSyncSnapshotEntity(
                            id = stmt.getLong(idIdx),
                            fetchedAt = stmt.getLong(fetchedAtIdx),
                            isProcessed = stmt.getLong(isProcessedIdx).toInt() != 0,
                            rawJson = stmt.getText(rawJsonIdx),
                        )
                    } else null
                } finally {
                    stmt.close()
                }
            }
            4 -> {
                // Corner brackets drawn on the Canvas, argValue is the line color
                val scope = holder as DrawScope
                // dp values are converted with the scope's density, so the brackets keep their
                // physical size. At density 2 each arm is 64 px long and 4 px thick.
                val length = with(scope) { 32.dp.toPx() }
                val strokeWidth = with(scope) { 2.dp.toPx() }
                val size = scope.size
                // Color(ULong) reads the bits as Compose's packed color value, which is not a
                // plain ARGB Int, so argValue must carry a packed value.
                val color = Color(argValue.toULong())
                // Each corner gets two lines that start at the corner and run inward along one
                // edge. On a 200 by 100 px canvas with 32 px arms, the top-right pair runs from
                // (200,0) to (168,0) and to (200,32).
                listOf(
                    Offset(0f, 0f) to Offset(length, 0f),
                    Offset(0f, 0f) to Offset(0f, length),
                    Offset(size.width, 0f) to Offset(size.width - length, 0f),
                    Offset(size.width, 0f) to Offset(size.width, length),
                    Offset(0f, size.height) to Offset(length, size.height),
                    Offset(0f, size.height) to Offset(0f, size.height - length),
                    Offset(size.width, size.height) to Offset(size.width - length, size.height),
                    Offset(size.width, size.height) to Offset(size.width, size.height - length),
                ).forEach { (start, end) ->
                    scope.drawLine(color, start, end, strokeWidth, StrokeCap.Round)
                }
                // The branch yields Unit, and drawing is its only effect.
                Unit
            }
            5 -> {
                // argValue holds a duration in minutes, shown as hours:minutes
                val state = holder as UiState
                // This placeholder stays when FeatureGate.isEnabled() is false or when the minute
                // count is zero or negative.
                var text = "\u2014"
                if (FeatureGate.isEnabled()) {
                    // toInt keeps only the low 32 bits, so values outside the Int range wrap
                    // before the sign check.
                    val totalMinutes = argValue.toInt()
                    if (totalMinutes > 0) {
                        // Integer division splits the total: 135 gives 2 hours and 15 minutes, and
                        // 59 gives 0 hours and 59 minutes.
                        val hours = totalMinutes / 60
                        val minutes = totalMinutes % 60
                        text = PersianNumberFormatter.formatInt(hours) + ":" + PersianNumberFormatter.formatTwoDigits(minutes)
                    }
                }
                // The branch returns the copied state with durationText set, so callers must use
                // the returned value.
                state.copy(durationText = text)
            }
            6 -> {
                // Radial glow in argValue's color, fading out towards the edge
                val scope = holder as DrawScope
                // Each copy below replaces the alpha of argValue's color, so only its RGB part
                // affects the glow.
                val color = Color(argValue.toULong())
                // radialGradient spreads these three colors evenly from the center to the radius:
                // alpha 0.45 at the center, 0.15 halfway and transparent at the rim.
                val colors = listOf(
                    color.copy(alpha = 0.45f),
                    color.copy(alpha = 0.15f),
                    Color.Transparent,
                )
                val center = Offset(scope.size.width / 2f, scope.size.height / 2f)
                // Given only a brush, drawCircle uses the scope's center and half the smaller side
                // as radius, which matches the gradient. A 300 by 120 canvas gives center (150,60)
                // and radius 60, and the wider area outside the circle stays undrawn.
                scope.drawCircle(Brush.radialGradient(colors, center, scope.size.minDimension / 2f))
                Unit
            }
            else -> {
                // Softer radial glow in argValue's color
                val scope = holder as DrawScope
                // This is the same glow as kind 6 with lower alphas, 0.3 then 0.1 then
                // transparent, so it looks fainter at the same size.
                val color = Color(argValue.toULong())
                val colors = listOf(
                    color.copy(alpha = 0.3f),
                    color.copy(alpha = 0.1f),
                    Color.Transparent,
                )
                val center = Offset(scope.size.width / 2f, scope.size.height / 2f)
                scope.drawCircle(Brush.radialGradient(colors, center, scope.size.minDimension / 2f))
                Unit
            }
        }
    }
}
