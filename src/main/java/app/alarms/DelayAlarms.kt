/*
 * Schedules and cancels exact wake-up alarms that start SystemAlarmService with an
 * "ACTION_DELAY_MET" intent for one work id. setAlarm first looks up a stored system id for the
 * work through the database DAO. If an id exists, it cancels any alarm under that id and re-arms
 * it. If none exists, it gets a new id inside a database transaction and stores it before arming.
 * The system id is the PendingIntent request code, so cancelAlarm only finds an alarm when it is
 * given that same id and builds an equivalent intent.
 */
package app.alarms

import android.app.AlarmManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import androidx.work.impl.WorkDatabase
import androidx.work.impl.background.systemalarm.SystemAlarmService
import androidx.work.impl.background.systemalarm.a_2
import androidx.work.impl.model.SystemIdInfo
import app.common.IdGeneratorCall
import app.dispatch.DispatchTask
import app.utils.IdGenerator
import app.work.WorkGenerationalId
import app.worker.Logger

object DelayAlarms {
    const val NO_FLAGS = 0

    init {
        Logger.tag("Alarms")
    }

    @JvmStatic
    fun cancelAlarm(context: Context, workSpecId: WorkGenerationalId, systemId: Int) {
        // getSystemService can return null, so the manager is nullable and checked before use.
        val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
        val delayMetIntent = Intent(context, SystemAlarmService::class.java)
        delayMetIntent.action = "ACTION_DELAY_MET"
        a_2.c(delayMetIntent, workSpecId)

        // FLAG_NO_CREATE makes getService return null when no matching PendingIntent exists, so
        // nothing is cancelled if no alarm was ever set for this id. FLAG_IMMUTABLE is required
        // for apps targeting Android 12 and later.
        val pendingIntent = PendingIntent.getService(
            context,
            systemId,
            delayMetIntent,
            PendingIntent.FLAG_NO_CREATE or PendingIntent.FLAG_IMMUTABLE,
        )

        if (pendingIntent != null && alarmManager != null) {
            Logger.get()
            workSpecId.toString()
            alarmManager.cancel(pendingIntent)
        }
    }

    @JvmStatic
    fun setAlarm(context: Context, workDatabase: WorkDatabase, workSpecId: WorkGenerationalId, triggerAt: Long) {
        val dao = workDatabase.z()
        val systemIdInfo = dao.getSystemIdInfo(workSpecId)
        if (systemIdInfo != null) {
            // Clearing the alarm already registered under this id ensures that re-arming replaces
            // it rather than leaving an earlier trigger time in place.
            cancelAlarm(context, workSpecId, systemIdInfo.systemId)
            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val delayMetIntent = Intent(context, SystemAlarmService::class.java)
            delayMetIntent.action = "ACTION_DELAY_MET"
            a_2.c(delayMetIntent, workSpecId)
            // FLAG_UPDATE_CURRENT reuses an existing PendingIntent for this id but replaces its
            // extras with the ones on the new intent.
            val pendingIntent = PendingIntent.getService(
                context,
                systemIdInfo.systemId,
                delayMetIntent,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
            )
            if (alarmManager != null) {
                // RTC_WAKEUP reads triggerAt as wall-clock milliseconds since the epoch and wakes
                // the device. When the alarm service is unavailable, nothing is scheduled and no
                // error is raised.
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    triggerAt,
                    pendingIntent,
                )
            }
        } else {
            // The transaction's result is cast to Number and then to Int, so a non-numeric result
            // would throw ClassCastException here.
            val id = (
                workDatabase.runInTransaction(
                    DispatchTask(
                        27,
                        IdGeneratorCall(2, IdGenerator(workDatabase, 0)),
                    ),
                ) as Number
                ).toInt()
            // Storing the id before arming means later setAlarm calls for the same work take the
            // first branch and reuse this id.
            dao.insertSystemIdInfo(SystemIdInfo(workSpecId.workSpecId, workSpecId.generation, id))

            val alarmManager = context.getSystemService(Context.ALARM_SERVICE) as AlarmManager?
            val delayMetIntent = Intent(context, SystemAlarmService::class.java)
            delayMetIntent.action = "ACTION_DELAY_MET"
            a_2.c(delayMetIntent, workSpecId)

            val flags = PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE

            val pendingIntent = PendingIntent.getService(
                context,
                id,
                delayMetIntent,
                flags,
            )
            if (alarmManager != null) {
                alarmManager.setExact(
                    AlarmManager.RTC_WAKEUP,
                    triggerAt,
                    pendingIntent,
                )
            }
        }
    }
}
