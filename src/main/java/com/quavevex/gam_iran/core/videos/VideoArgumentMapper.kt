/*
 * Runs one of thirty one-argument transformations, picked by the caseIndex fixed at construction,
 * so one class can stand in for many separate lambdas. Each call casts its argument to the type
 * its case expects, so a wrong type throws ClassCastException. A case then returns a derived
 * value, or sets fields on the argument and returns Unit, or builds an object from a list of saved
 * values. Those lists are read by position, so their order and length must match the layout each
 * case reads.
 */
package com.quavevex.gam_iran.core.videos

import android.content.Context
import com.quavevex.gam_iran.core.shared.ApiEnvelope
import com.quavevex.gam_iran.core.support.UserSupportTicket
import E1.o_2
import app.eventlist.EventListCardUi
import f1.Z_2
import app.form.FormFieldDef
import app.form.FormOptionDef
import java.time.LocalDate
import P.g_2
import P.j
import P0.K_2
import P0.N_2
import P0.t_2
import profile.ProfileAction
import s1.D_2
import s1.F_2
import s1.L_2
import s1.r_2
import s1.u_2
import s2.E_2
import s2.M_2

/**
 * Any caseIndex outside 0 to 28, negatives included, goes to the final else branch.
 */
class VideoArgumentMapper(val caseIndex: Int) : (Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(value: Any?): Any? = when (caseIndex) {
        0 -> VideosRepository.unwrapEnvelope(value as ApiEnvelope<*>)
        1 -> {
            value as Z_2
            Unit
        }
        2 -> value as ProfileAction
        // A null order becomes Int.MAX_VALUE, so such a field sorts after any field with an
        // explicit order.
        3 -> (value as FormFieldDef).value.order ?: Int.MAX_VALUE
        4 -> (value as FormFieldDef).key
        5 -> {
            // Decodes a hexadecimal escape into its character
            val match = value as MatchResult
            // The captured group is read as base 16, so "41" gives 65 and then "A"; a non-hex
            // group throws NumberFormatException.
            match.groupValues[1].toInt(16).toChar().toString()
        }
        6 -> (value as MatchResult).groupValues[1]
        7 -> {
            // The value and label are joined with a hyphen, so value 2 and label "Two" give
            // "2-Two".
            val option = value as FormOptionDef
            "${option.value}-${option.label}"
        }
        8 -> (value as EventListCardUi).id
        9 -> (value as UserSupportTicket).id
        10 -> (value as LocalDate).plusDays(1L)
        11 -> (value as LocalDate).plusDays(1L)
        12 -> {
            // Cases 12 and 13 differ only in the text assigned to d.
            val argument = (value as s2.h_2).a
            argument.c = M_2.i
            argument.d = "dashboard"
            argument.b = true
            Unit
        }
        13 -> {
            val argument = (value as s2.h_2).a
            argument.c = M_2.i
            argument.d = "steps"
            argument.b = true
            Unit
        }
        14 -> {
            (value as s2.h_2).a.c = M_2.a
            Unit
        }
        15 -> {
            (value as s2.h_2).a.c = M_2.a
            Unit
        }
        16 -> {
            (value as E_2).b = true
            Unit
        }
        17 -> {
            (value as E_2).b = true
            Unit
        }
        18 -> {
            val context = value as Context
            j(context).apply {
                setScaleType(P.h_2.FILL_CENTER)
                setImplementationMode(g_2.COMPATIBLE)
            }
        }
        // Returns true for any b_2 that is not also a u_2.
        19 -> (value as s1.b_2) !is u_2
        20 -> {
            // Prints the pair in half-open interval form, so b = 2 and c = 5 give "[2, 5)".
            val range = value as r_2
            "[${range.b}, ${range.c})"
        }
        21 -> {
            val list = value as List<*>
            // Each of the four slots becomes null when it holds false or null; otherwise it is
            // passed through restore.
            val first = list[0]
            val restore = D_2.h.c as (Any?) -> Any?
            val firstStyle = if (first == false || first == null) null else restore(first) as F_2?
            val second = list[1]
            val secondStyle = if (second == false || second == null) null else restore(second) as F_2?
            val third = list[2]
            val thirdStyle = if (third == false || third == null) null else restore(third) as F_2?
            val fourth = list[3]
            val fourthStyle = if (fourth == false || fourth == null) null else restore(fourth) as F_2?
            L_2(firstStyle, secondStyle, thirdStyle, fourthStyle)
        }
        22 -> {
            val list = value as List<*>
            // Slot 1 holds the saved items and slot 0 the text; a null text makes the !! below
            // throw.
            val saved = list[1]
            val saver = D_2.a
            val items = if (saved == false || saved == null) null else (saver.c as (Any?) -> Any?).invoke(saved) as List<Any?>?
            val text = list[0] as String?
            s1.g_2(items, text!!)
        }
        23 -> D1.l_2(value as Int)
        24 -> {
            val list = value as List<*>
            // Casting to Number accepts either an Int or a Double in each slot.
            val first = (list[0] as Number).toFloat()
            val second = (list[1] as Number).toFloat()
            D1.p_2(first, second)
        }
        25 -> {
            val list = value as List<*>
            val first = list[0]
            val restore = D_2.q.b
            val firstUnit = if (first != null) restore.invoke(first) as o_2? else null
            // The !! throws when a slot was null, so both slots must be present.
            val firstValue = firstUnit!!.a
            val second = list[1]
            val secondUnit = if (second != null) restore.invoke(second) as o_2? else null
            val secondValue = secondUnit!!.a
            D1.q_2(firstValue, secondValue)
        }
        26 -> w1.s_2(value as Int)
        27 -> D1.a_2(value as Float)
        28 -> {
            val list = value as List<*>
            val start = (list[0] as Int?)!!
            val end = (list[1] as Int?)!!
            s1.M_2(s1.E_2.b(start, end))
        }
        else -> {
            val list = value as List<*>
            val first = list[0]
            // A stored false stands for the unspecified color
            val color = if (first != null) {
                if (first == false) t_2(t_2.g) else t_2(K_2.c(first as Int))
            } else {
                null
            }
            // A null first slot makes color null, so this !! throws.
            val colorValue = color!!.a
            val second = list[1]
            val offset = if (second != null) D_2.r.b.invoke(second) as O0.b_2? else null
            val offsetValue = offset!!.a
            // This slot must be a Float; a stored Double would fail the cast.
            val third = (list[2] as Float?)!!
            N_2(colorValue, offsetValue, third)
        }
    }
}
