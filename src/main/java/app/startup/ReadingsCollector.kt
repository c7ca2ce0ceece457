/*
 * Sends each value emitted by a flow to one action, chosen by the kind given at construction, with
 * target cast to the type that kind expects. Kinds 0 to 2 run a side effect and let collection go
 * on. Any other kind stores the value and stops the flow, so only the first value is kept.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.startup

import android.os.Build
import android.view.View
import app.dispatch.ScreenTimingTracker
import app.measure.HeartRateViewModel
import com.quavevex.gam_iran.core.persistence.entity.HeartRateReadingEntity
import com.quavevex.gam_iran.core.shared.date.DateUtils
import com.quavevex.gam_iran.core.shared.date.JalaliDateFormatter
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import heartrate.HeartRateHistoryEntry
import input.InputMethodApi34
import input.StepDeps
import java.time.Instant
import java.time.temporal.ChronoUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.internal.AbortFlowException
import kotlinx.coroutines.flow.update
import ui.FloatStateHolder

class ReadingsCollector(
    private val kind: Int,
    private val target: Any,
) : FlowCollector<Any?> {

    /**
     * A target of the wrong type for the kind throws ClassCastException here.
     */
    override suspend fun emit(value: Any?) {
        when (kind) {
            // The emitted value is ignored; each emission only starts a new validation.
            0 -> (target as StartupViewModel).validateAppVersion()

            1 -> {
                (target as FloatStateHolder)
                    .state
                    .setFloat((value as Number).toFloat())
            }

            2 -> {
                val call = target as StepDeps
                // Below API 34 kind 2 does nothing.
                if (
                    Build.VERSION.SDK_INT >= 34
                ) {
                    val manager = call.inputMethodManager()
                    InputMethodApi34.handle(manager, call.view as View)
                }
            }

            // 3, the heart-rate history, moved to app/measure/HeartRateCollector.kt.

            else -> {
                // Keeps the value and stops the upstream flow
                (target as Ref.ObjectRef<Any?>).element = value
                // Throwing with this collector as owner ends collection right after the element is
                // set, so the Ref holds the first emitted value.
                throw AbortFlowException(this)
            }

        }
    }
}
