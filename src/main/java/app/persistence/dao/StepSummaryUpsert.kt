package app.persistence.dao

import app.persistence.sqlite.SqliteConnection
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity

class StepSummaryUpsert(
    val owner: StepSummaryDao,
    val entity: DailyStepSummaryEntity,
    val actionIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(connection: Any?): Any? {
        val sqliteConnection = connection as SqliteConnection
        // actionIndex 0 deletes the entity and yields Unit. Any other value upserts and returns
        // the adapter's result.
        return when (actionIndex) {
            0 -> {
                owner.deleteAdapter.delete(sqliteConnection, entity)
                Unit
            }
            else -> owner.upsertAdapter.upsert(sqliteConnection, entity)
        }
    }
}
