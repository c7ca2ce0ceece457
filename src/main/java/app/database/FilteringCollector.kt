package app.database

import hydration.DashboardState
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import com.quavevex.gam_iran.core.shared.date.DateUtils
import kotlinx.coroutines.flow.FlowCollector

/**
 * A wrapper collector that maps or filters each value, as selected by [caseId],
 * before passing it to the downstream collector.
 */
class FilteringCollector(
    private val downstream: FlowCollector<Any?>,
    private val caseId: Int
) : FlowCollector<Any?> {

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        // Each case yields the value to forward, or null to drop it.
        val emit = when (caseId) {
            0 -> {
                // Today's summary is forwarded even when there is none.
                val today = DateUtils.todayKey()
                // Returning here skips the null check below, so a null summary still reaches
                // downstream.
                downstream.emit((value as List<DailyStepSummaryEntity>).firstOrNull { it.date == today })
                return
            }
            // Values that are still loading are dropped.
            1 -> if (!(value as DashboardState).isLoading) value else null
            2 -> {
                // A dimension below 0.5 drops the value. An infinite or NaN dimension becomes
                // o3.b_2.b instead.
                val a = (value as O0.e_2).a
                // Both dimensions packed as NaN.
                if (a == 9205357640488583168L) o3.g_2.c
                else if (O0.e_2.d(a) >= 0.5f && O0.e_2.b(a) >= 0.5f) o3.g_2(
                    O0.e_2.d(a)
                        .takeIf { !it.isInfinite() && !it.isNaN() }
                        ?.let { o3.a_2(n8.a_2.h(it)) }
                        ?: o3.b_2.b,
                    O0.e_2.b(a)
                        .takeIf { !it.isInfinite() && !it.isNaN() }
                        ?.let { o3.a_2(n8.a_2.h(it)) }
                        ?: o3.b_2.b
                )
                else null
            }
            3 -> {
                val a = (value as E1.a_2).a
                // Nothing is emitted when E1.a_2.k is true.
                if (E1.a_2.k(a)) null
                else o3.g_2(
                    if (E1.a_2.d(a)) o3.a_2(E1.a_2.h(a)) else o3.b_2.b,
                    if (E1.a_2.c(a)) o3.a_2(E1.a_2.g(a)) else o3.b_2.b
                )
            }
            4 -> {
                val count = (value as Number).toInt()
                // Zero and negative counts are dropped. Positive ones pass on as the original
                // Number.
                if (count > 0) value else null
            }
            else -> {
                val isGranted = value as Boolean
                // Only true passes through.
                if (isGranted) value else null
            }
        }
        if (emit != null) {
            downstream.emit(emit)
        }
    }
}
