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
            0 -> {
                val vm = receiver as ProfileViewModel2
                // toGregorian may return null; an invalid date then leaves the state untouched.
                // Locale.ENGLISH keeps ASCII digits, e.g. 2023, 3, 21 gives "2023-03-21".
                val iso = JalaliCalendar.toGregorian((p1 as Number).toInt(), (p2 as Number).toInt(), (p3 as Number).toInt())
                    ?.let { String.format(Locale.ENGLISH, "%04d%s%02d%s%02d", it.year, '-'.toString(), it.monthValue, '-'.toString(), it.dayOfMonth) }
                // Picking a date also clears the birth error and closes the picker.
                if (iso != null) { vm._state.update { it.copy(birthDateDisplay = DisplayDateFormatter.fromIso(iso), birthDateIso = iso, birthError = null, showDatePicker = false) } }
            }
            // Case 1 moved to ProfileViewModel.onBirthDateSelected.
            else -> {
                // The first argument must be null; any value is rejected with ClassCastException.
                if (p1 != null) {
                    throw ClassCastException()
                }
                val packedSize = (p2 as O0.e_2).a
                val onDraw = p3 as l8.c_2
                val view: View = receiver as i1.v_2
                val resources = view.context.resources
                val density = resources.displayMetrics.density
                val fontScale = resources.configuration.fontScale
                // Density and font scale come from the view's current resources at call time.
                val densityScope = E1.d_2(density, fontScale)
                val dragData = L0.b_2(densityScope, packedSize, onDraw)
                // Only this branch returns a value; the others return Unit.
                return i1.E_2.a.a(view, null, dragData)
            }
        }
        return Unit
    }
}
