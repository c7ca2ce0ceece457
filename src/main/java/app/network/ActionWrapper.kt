/*
 * Packs many small deferred actions into one zero-argument function object: the id picks a branch
 * of invoke, which casts target and argument to the types that branch needs and runs it. Most
 * branches pass the argument to a callback, assign a field or launch a coroutine, then return
 * Unit. Ids 1, 13 and 14 return a computed value instead. The object holds only its three
 * constructor values, so each branch relies on the caller pairing the id with a target and
 * argument of the matching types.
 */
package app.network

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import androidx.compose.runtime.MutableState
import androidx.lifecycle.viewModelScope
import app.compose.location.PublisherConfig
import app.compose.location.StorePublisher
import app.core.ObjectAdapter
import app.core.Strings
import app.factories.HomeScreenContent
import app.form.FormFieldDef
import app.health.ui.HealthMetric
import app.health.ui.MeasurementFilter
import app.hydration2.HydrationSettingsViewModel
import app.imagecache.CoroutineScopeHolder
import app.reports.ValueAction
import app.stats.ui.AnalyticsBar
import app.stats.ui.ErrorReporter
import app.stats.ui.SegmentTabItem
import app.winners.WinnersFilter
import event.EventDetailContent
import hydration.HydrationConfig
import hydration.HydrationScreenState
import hydration.HydrationSettingsUiState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import router.Callback1
import router.Callback2

/**
 * A mismatched id, target or argument fails with a ClassCastException inside invoke rather than at
 * construction.
 */
class ActionWrapper(
    val id: Int, val target: Any?, val argument: Any?
) : () -> Any? {

    /**
     * Callers that need a result must use ids 1, 13 or 14; every other branch returns Unit.
     */
    override fun invoke(): Any? {

        when (id) {

            1 -> {
                val composition = (target as H0.c_2).a
                val slots = composition.c
                // The result stays an empty list when target's a.C is false or when no entry
                // matches the argument.
                var scopeComparableFrameValue: Any = emptyList<Any?>()
                if (composition.C) {
                    // Looks for the group or slot that holds the value, directly or wrapped.
                    val reader = slots.c()
                    var index: H0.h_2? = null
                    try {
                        var k = 0
                        loop@ while (k < slots.b) {
                            if (reader.l(k)) {
                                val value = reader.n(k)
                                // Matching is by identity, not equals: either the value itself or,
                                // when it is a w0.A0_2, its a field. The first match ends both
                                // loops.
                                if (value === argument || (value as? w0.A0_2)?.a === argument) {
                                    index = H0.h_2(null, k)
                                    break@loop
                                }
                            }
                            val groups = reader.b
                            val valuesStart = w0.H0_2.c(groups, k)
                            val next = k + 1
                            // Entry k's values run from valuesStart up to the start stored for
                            // entry k+1, read at groups[next * 5 + 4]; the last entry ends at
                            // reader.e instead. With reader.c of 5, k of 2 reads groups[19], while
                            // k of 4 uses reader.e.
                            val valuesEnd = if (next < reader.c) groups[next * 5 + 4] else reader.e
                            val valuesSize = valuesEnd - valuesStart
                            for (v in 0 until valuesSize) {
                                val value = reader.h(k, v)
                                if (value === argument || (value as? w0.A0_2)?.a === argument) {
                                    index = H0.h_2(v, k)
                                    break@loop
                                }
                            }
                            k = next
                        }
                    } finally {
                        reader.c()
                    }
                    if (index != null) {
                        // C is checked again before the second read; if it is false here, the
                        // result is just I's elements added to an empty list.
                        if (composition.C) {
                            val pathReader = slots.c()
                            try {
                                scopeComparableFrameValue = b6.e_2.s(pathReader, index.a, index.b)
                            } finally {
                                pathReader.c()
                            }
                        }
                        scopeComparableFrameValue =
                            (scopeComparableFrameValue as Collection<Any?>) + (composition.I() as Iterable<Any?>)
                    }
                }
                return scopeComparableFrameValue
            }

            2 -> {
                target as HydrationSettingsViewModel
                val onSuccess = argument as () -> Unit
                val current = target.draft.value as HydrationSettingsUiState?
                val source = current ?: (target.store.state.value as HydrationScreenState).settings
                // The save runs in the view model's scope, so invoke returns before it finishes
                // and the work is cancelled along with that scope.
                target.viewModelScope.launch {
                    target.saveSettings(source, onSuccess)
                }
                return Unit
            }
            3 -> {
                target as HydrationConfig
                (argument as MutableState<Any?>).value = target.value
                return Unit
            }
            4 -> {
                target as CoroutineScope
                argument as ErrorReporter
                // Reporting runs without waiting in the given scope; invoke returns before it
                // completes.
                target.launch {
                    argument.reportAll()
                }
                return Unit
            }
            5 -> {
                val callback = target as (Any?) -> Unit
                callback((argument as ValueAction).value)
                return Unit
            }
            6 -> {
                val callback = target as (WinnersFilter) -> Unit
                callback(argument as WinnersFilter)
                return Unit
            }
            7 -> {
                target as Callback1
                // Ids 7 and 8 only replace the stored action; nothing is called here.
                target.action = argument as () -> Unit
                return Unit
            }
            8 -> {
                target as Callback2
                target.action = argument as (Any?, Any?) -> Unit
                return Unit
            }
            9 -> {
                val callback = target as (FormFieldDef) -> Unit
                callback(argument as FormFieldDef)
                return Unit
            }
            // kind 10 (the event share text) moved to app/eventdetail/EventShare.kt onOpenClub
            11 -> {
                val callback = target as (HealthMetric) -> Unit
                callback(argument as HealthMetric)
                return Unit
            }
            12 -> {
                val callback = target as (MeasurementFilter) -> Unit
                callback(argument as MeasurementFilter)
                return Unit
            }
            13 -> {
                return (target as t8.e_2).a(argument as String)
            }
            14 -> {
                target as Context
                argument as CoroutineScopeHolder
                // The preferences file is named by the holder's name, cast to String, and opened
                // in private mode through the application context.
                return target.applicationContext.getSharedPreferences(argument.name as String, Context.MODE_PRIVATE)
            }
            15 -> {
                target as T.K_2<*>
                argument as w0.w_2
                val values = target.b
                val metadata = target.a
                // i is the last metadata word visited, so the final word of the array is never
                // read; with fewer than two words nothing is visited.
                val i = metadata.size - 2
                if (0 <= i) {
                    var slot = 0
                    // Walks the packed metadata words and visits every occupied entry.
                    while (true) {
                        var e = metadata[slot]
                        // Words that pass this mask test are skipped without a byte scan; every
                        // byte of such a word has its top bit set, so none would be visited
                        // anyway.
                        if ((((e.inv() shl 7) and e) and -9187201950435737472L) != -9187201950435737472L) {
                            // slotBytes is 8 while slot is below i and 7 when slot equals i. With
                            // 3 words, i is 1: word 0 scans 8 bytes, word 1 scans 7, then the loop
                            // stops.
                            val slotBytes = 8 - ((slot - i).inv() ushr 31)
                            for (eBits in 0 until slotBytes) {
                                if ((e and 0xffL) < 128L) {
                                    // A byte below 128 selects the value at slot * 8 plus its byte
                                    // position; for example, word 1, byte 3 passes values[11].
                                    argument.z(values[(slot shl 3) + eBits])
                                }
                                // The shift brings the next byte into the low eight bits.
                                e = e shr 8
                            }
                            // This break ends the loop at word i when that word was scanned;
                            // otherwise the check below does.
                            if (slotBytes != 8) break
                        }
                        if (slot == i) break
                        slot++
                    }
                }
                return Unit
            }
            16 -> {
                val bar = target as AnalyticsBar?
                val callback = argument as (AnalyticsBar) -> Unit
                // A null bar is ignored, so the callback never receives null.
                if (bar != null) {
                    callback(bar)
                }
                return Unit
            }
            else -> {
                val callback = target as (Any?) -> Unit
                callback((argument as SegmentTabItem).value)
                return Unit
            }
        }

    }

}
