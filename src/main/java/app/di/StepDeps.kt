package app.di

import app.database.DailyStepSyncManager
import app.steps.StepMetaHolder

/** What the step service's sync pass writes to: the daily summaries and the step meta keys. */
class StepDeps(
    val dailySync: DailyStepSyncManager,
    val metaHolder: StepMetaHolder,
)
