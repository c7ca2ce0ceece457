/*
 * Either fills in an object for a given id or reads one sleep processor state row by that id,
 * chosen by kind. For kind 0, the passed object gets the id, takes two values that
 * ActionDispatcher(5) leaves in a fresh Q_2, and has two flags set. Every other kind treats the
 * argument as a database connection. It runs a one-row query bound to the id and maps the row into
 * a SleepProcessorStateEntity, or returns null when no row matches.
 */
package app.navigation

import app.dispatch.ActionDispatcher

import com.quavevex.gam_iran.core.persistence.entity.SleepProcessorStateEntity

import s2.E_2
import s2.Q_2

class SleepStateLoader(@JvmField val id: Int, @JvmField val kind: Int) : l8.c_2 {

    override fun invoke(_connection: Any?): Any? {
        when (kind) {
            0 -> {
                val entity = _connection as E_2
                // The id is written first, and e is reset here and then replaced below with what
                // the dispatcher leaves in updateAttrs.
                entity.d = id
                entity.e = false
                val updateAttrs = Q_2()
                // Must run before the two copies below, which read updateAttrs.a and updateAttrs.b
                // only after this call returns.
                ActionDispatcher(5).invoke(updateAttrs)
                entity.e = updateAttrs.a
                entity.f = updateAttrs.b
                entity.b = true
                entity.c = true
                return Unit
            }

            else -> {
                // Any kind other than 0 lands here and expects the argument to be a connection.
                val _id = id
                val _connection = _connection as H2.a_2
                // LIMIT 1 caps the result at one row, and the single placeholder takes the id.
                val _sql: String = "SELECT * FROM sleep_processor_state WHERE id = ? LIMIT 1"
                val _stmt: H2.c_2 = _connection.k0(_sql)
                try {
                    // Placeholder positions start at 1, and the Int id is widened to Long for
                    // binding.
                    var _argIndex: Int = 1
                    _stmt.h(_argIndex, _id.toLong())
                    // Each _col value is taken once by column name before the row is read, then
                    // reused for getLong and isNull below.
                    val _colId: Int = e6.c_2.l(_stmt, "id")
                    val _colLastScreenOffEpochMillis: Int =
                        e6.c_2.l(_stmt, "lastScreenOffEpochMillis")
                    val _colLastStillEnterEpochMillis: Int =
                        e6.c_2.l(_stmt, "lastStillEnterEpochMillis")
                    val _colIsSleeping: Int = e6.c_2.l(_stmt, "isSleeping")
                    val _colCurrentSleepStartEpochMillis: Int =
                        e6.c_2.l(_stmt, "currentSleepStartEpochMillis")
                    val _colPendingWakeEpochMillis: Int =
                        e6.c_2.l(_stmt, "pendingWakeEpochMillis")
                    val _colGraceScreenOffEpochMillis: Int =
                        e6.c_2.l(_stmt, "graceScreenOffEpochMillis")
                    val _colGraceStillEpochMillis: Int =
                        e6.c_2.l(_stmt, "graceStillEpochMillis")
                    val _colUpdatedAtEpochMillis: Int =
                        e6.c_2.l(_stmt, "updatedAtEpochMillis")
                    val _result: SleepProcessorStateEntity?
                    if (_stmt.Y()) {
                        // The id column is read as a Long and narrowed with toInt, which keeps
                        // only the low 32 bits.
                        val _tmpId: Int = _stmt.getLong(_colId).toInt()
                        val _tmpLastScreenOffEpochMillis: Long?
                        if (_stmt.isNull(_colLastScreenOffEpochMillis)) {
                            _tmpLastScreenOffEpochMillis = null
                        } else {
                            _tmpLastScreenOffEpochMillis = _stmt.getLong(_colLastScreenOffEpochMillis)
                        }
                        val _tmpLastStillEnterEpochMillis: Long?
                        if (_stmt.isNull(_colLastStillEnterEpochMillis)) {
                            _tmpLastStillEnterEpochMillis = null
                        } else {
                            _tmpLastStillEnterEpochMillis = _stmt.getLong(_colLastStillEnterEpochMillis)
                        }
                        val _tmpIsSleeping: Boolean
                        // isSleeping is stored as an integer: 0 becomes false, and any other
                        // value, for example 1 or 2, becomes true.
                        val _tmp: Int = _stmt.getLong(_colIsSleeping).toInt()
                        _tmpIsSleeping = _tmp != 0
                        val _tmpCurrentSleepStartEpochMillis: Long?
                        if (_stmt.isNull(_colCurrentSleepStartEpochMillis)) {
                            _tmpCurrentSleepStartEpochMillis = null
                        } else {
                            _tmpCurrentSleepStartEpochMillis =
                                _stmt.getLong(_colCurrentSleepStartEpochMillis)
                        }
                        val _tmpPendingWakeEpochMillis: Long?
                        if (_stmt.isNull(_colPendingWakeEpochMillis)) {
                            _tmpPendingWakeEpochMillis = null
                        } else {
                            _tmpPendingWakeEpochMillis = _stmt.getLong(_colPendingWakeEpochMillis)
                        }
                        val _tmpGraceScreenOffEpochMillis: Long?
                        if (_stmt.isNull(_colGraceScreenOffEpochMillis)) {
                            _tmpGraceScreenOffEpochMillis = null
                        } else {
                            _tmpGraceScreenOffEpochMillis = _stmt.getLong(_colGraceScreenOffEpochMillis)
                        }
                        val _tmpGraceStillEpochMillis: Long?
                        if (_stmt.isNull(_colGraceStillEpochMillis)) {
                            _tmpGraceStillEpochMillis = null
                        } else {
                            _tmpGraceStillEpochMillis = _stmt.getLong(_colGraceStillEpochMillis)
                        }
                        val _tmpUpdatedAtEpochMillis: Long
                        // Unlike the timestamps above, this column has no null check, because it
                        // is held as a non-null Long.
                        _tmpUpdatedAtEpochMillis = _stmt.getLong(_colUpdatedAtEpochMillis)
                        _result = SleepProcessorStateEntity(
                            id = _tmpId,
                            lastScreenOffEpochMillis = _tmpLastScreenOffEpochMillis,
                            lastStillEnterEpochMillis = _tmpLastStillEnterEpochMillis,
                            isSleeping = _tmpIsSleeping,
                            currentSleepStartEpochMillis = _tmpCurrentSleepStartEpochMillis,
                            pendingWakeEpochMillis = _tmpPendingWakeEpochMillis,
                            graceScreenOffEpochMillis = _tmpGraceScreenOffEpochMillis,
                            graceStillEpochMillis = _tmpGraceStillEpochMillis,
                            updatedAtEpochMillis = _tmpUpdatedAtEpochMillis,
                        )
                    } else {
                        _result = null
                    }
                    // Returning from inside try still runs finally, so the statement is closed
                    // whether a row was found, none was found, or reading threw.
                    return _result
                } finally {
                    _stmt.close()
                }
            }
        }
    }
}
