/*
 * Bundles many small callbacks into one class. invoke picks a branch by caseIndex and casts target
 * to the type that branch needs. A target of the wrong type throws ClassCastException. Any index
 * without its own branch, including negatives and values above 12, falls to the else branch.
 * Branches return true, Unit or the object they build, so the result type is Any?.
 */
package ui.text

import android.content.Context
import android.os.Trace
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import app.bridge.CoroutineScopeHolder
import i.F_2
import ui.text.i_2
import ui.text.l_2
import s2.B_2
import s2.C_2
import s2.P_2
import s2.t_2
import t0.E1_2
import t0.J1_2
import x1.y_2

public class ActionLambda(private val caseIndex: Int, private val target: Any?) {
    operator fun invoke(): Any? = when(this.caseIndex) {
        0 -> {
            val states = this.target as i_2
            // The field is cleared before the three h1.f_2 calls, so they receive the state after
            // the change.
            states.s0 = null

            // Invalidate the node after the change.
            h1.f_2.p(states)
            h1.f_2.o(states)
            h1.f_2.n(states)

            true
        }
        1 -> {
            val states = this.target as l_2
            states.o0 = null

            // Invalidate the node after the change.
            h1.f_2.p(states)
            h1.f_2.o(states)
            h1.f_2.n(states)

            true
        }
        2 -> {
            val target = this.target as q1.a_2
            target.g = null

            // finally ends the trace section even if b() throws, keeping begin and end paired.
            Trace.beginSection("OnPositionedDispatch")
            try {
                target.b()
            } finally {
                Trace.endSection()
            }

            Unit
        }
        3 -> {
            val state = this.target as s0.a_2
            val value = state.Z
            // Flips the stored flag. A value that is not a Boolean makes the cast throw.
            value.value = !(value.value as Boolean)
            Unit
        }
        4 -> {
            val state = this.target as s0.b_2
            h1.f_2.n(state)
            Unit
        }
        5 -> {
            val pref = this.target as B_2
            val context: Context = pref.a
            val navigatorProvider: P_2 = pref.v
            C_2()
        }
        6 -> {
            val target = this.target as String
            t_2(target)
        }
        7 -> (this.target as E1.c_2).E(125)
        8 -> {
            (this.target as E1_2).Y.value as Boolean
            Unit
        }
        9 -> {
            (this.target as J1_2).a()
            true
        }
        // Returns the scope holder itself, not a Boolean or Unit.
        10 -> CoroutineScopeHolder.forContext(this.target as Context)
        11 -> {
            val painter = this.target as w3.b_2
            w3.a_2(painter)
        }

        12 -> {
            val view = (this.target as F_2).b as View
            // Casting to a non-null type means a null service lookup throws here instead of
            // returning null.
            view.context.getSystemService("input_method") as InputMethodManager
        }
        else -> {
            val intSet = target as y_2
            // Passing false as the fullEditor argument builds a basic input connection for the
            // view held in intSet.a.
            BaseInputConnection(intSet.a, false)
        }
    }
}
