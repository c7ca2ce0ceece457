/*
 * Saves a fetched yearly report as an unsynced JSON snapshot row, then processes the report data
 * using that row's id.
 */
package com.quavevex.gam_iran.core.bootstrap

import com.quavevex.gam_iran.core.persistence.entity.WorkoutSyncSnapshotEntity
import com.quavevex.gam_iran.core.shared.ApiEnvelope

internal suspend fun BootstrapSyncService.persistYearSnapshot(
    envelope: ApiEnvelope<YearlyReportDataDto>,
    todayKey: String,
    request: YearActivityRequest,
    goalMl: Int,
    cupMl: Int,
) {
    val insertedSnapshotId = workoutSyncSnapshotDao.insertWorkoutSyncSnapshot(
        WorkoutSyncSnapshotEntity(
            timestampMillis = System.currentTimeMillis(),
            isSynced = false,
            snapshotJson = gson.toJson(envelope),
        ),
    )
    processSnapshot(
        envelope.data,
        todayKey,
        insertedSnapshotId,
        request.isCurrentYear,
        goalMl,
        cupMl,
    )
    // This only runs after processSnapshot returns. If processing throws, the year is not recorded
    // as fetched, and for the current year the step gate also stays unset.
    markYearFetched(request.year)
    if (request.isCurrentYear) {
        StepBootstrapGate.markCompleted(appMetaStore)
    }
}
