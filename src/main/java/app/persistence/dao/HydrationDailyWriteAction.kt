/*
 * Runs one write of a hydration day on the given connection: kind 0 deletes the entity through the
 * dao's delete adapter and yields Unit, and any other kind inserts it and returns the adapter's
 * id.
 */
package app.persistence.dao

import androidx.sqlite.SQLiteConnection
import com.quavevex.gam_iran.core.persistence.entity.HydrationDailyEntity

class HydrationDailyWriteAction(
    val dao: SettingsDaoImpl,
    val entity: HydrationDailyEntity,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(holder: Any?): Any? {
        val conn = holder as SQLiteConnection
        return when (kind) {
            0 -> { dao.__deleteAdapter.handle(conn, entity); Unit }
            else -> dao.__adapter.insertAndReturnId(conn, entity)
        }
    }
}
