/*
 * Adapts a bound function reference to a three-argument call selected by caseIndex. Every index
 * reaches the same branch. It reads the bound view's display density and font scale, builds a
 * value from them with the second and third arguments, and returns what i1.E_2.a.a gives for that
 * view.
 */
package app.profile.ui

import android.view.View
import app.date.DisplayDateFormatter
import com.quavevex.gam_iran.core.shared.date.JalaliCalendar
import java.util.Locale
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update

// Bound function reference with three arguments; caseIndex selects the target.
class CalendarFunctionAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val caseIndex: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), (Any?, Any?, Any?) -> Any? {
    override fun invoke(p1: Any?, p2: Any?, p3: Any?): Any? {
        when (caseIndex) {
            // Case 0 moved to ProfileViewModel2.onBirthDateSelected.
            // Case 1 moved to ProfileViewModel.onBirthDateSelected.
            else -> {
                // The first argument must be null. Any other value throws ClassCastException
                // before the other two arguments are cast.
                if (p1 != null) {
                    throw ClassCastException()
                }
                val packedSize = (p2 as O0.e_2).a
                val onDraw = p3 as l8.c_2
                val view: View = receiver as i1.v_2
                val resources = view.context.resources
                // Density and font scale are read from the view's resources on every call, so a
                // configuration change shows up on the next invocation.
                val density = resources.displayMetrics.density
                val fontScale = resources.configuration.fontScale
                val densityScope = E1.d_2(density, fontScale)
                val dragData = L0.b_2(densityScope, packedSize, onDraw)
                return i1.E_2.a.a(view, null, dragData)
            }
        }
        return Unit
    }
}
