package app.database

import hydration.DashboardState
import com.quavevex.gam_iran.core.persistence.entity.DailyStepSummaryEntity
import com.quavevex.gam_iran.core.shared.date.DateUtils
import kotlinx.coroutines.flow.FlowCollector
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.geometry.isUnspecified
import androidx.compose.ui.unit.Constraints
import coil.size.Dimension
import kotlin.math.roundToInt
import coil.size.Size as CoilSize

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
                // Dimension.Undefined instead.
                val a = value as Size
                // Both dimensions packed as NaN.
                if (a.isUnspecified) CoilSize.ORIGINAL
                else if (a.width >= 0.5f && a.height >= 0.5f) CoilSize(
                    a.width
                        .takeIf { !it.isInfinite() && !it.isNaN() }
                        ?.let { Dimension.Pixels(it.roundToInt()) }
                        ?: Dimension.Undefined,
                    a.height
                        .takeIf { !it.isInfinite() && !it.isNaN() }
                        ?.let { Dimension.Pixels(it.roundToInt()) }
                        ?: Dimension.Undefined
                )
                else null
            }
            3 -> {
                val a = value as Constraints
                // Nothing is emitted when the constraints are zero.
                if (a.isZero) null
                else CoilSize(
                    if (a.hasBoundedWidth) Dimension.Pixels(a.maxWidth) else Dimension.Undefined,
                    if (a.hasBoundedHeight) Dimension.Pixels(a.maxHeight) else Dimension.Undefined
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
