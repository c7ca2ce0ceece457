package app.persistence.dao

import androidx.sqlite.SQLiteConnection
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity

class StepSummaryUpsert(
    val owner: DailyStepSummaryRepository,
    val entity: DailyStepSummaryEntity,
    val actionIndex: Int,
) : Function1<Any?, Any?> {
    override fun invoke(connection: Any?): Any? {
        val sqliteConnection = connection as SQLiteConnection
        // actionIndex 0 updates the row with the entity's id and yields Unit. Any other value upserts and returns
        // the adapter's result.
        return when (actionIndex) {
            0 -> {
                owner.__deleteAdapter.handle(sqliteConnection, entity)
                Unit
            }
            else -> owner.__adapter.insert(sqliteConnection, entity)
        }
    }
}
