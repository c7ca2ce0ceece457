/*
 * Bundles many unrelated two-argument functions behind one class, picked by operation in invoke.
 * Some branches call a screen or widget function with the composer from p1 and return X7.p_2.a;
 * some fold an accumulator p1 with an element p2; the rest take a scope in p1 and turn p2 into a
 * storable value, often an array made by Y7.m_2.q from fields passed through D_2.a with a chosen
 * saver.
 */
package app.compose

import A8.v_2
import A8.y_2
import P0.N_2
import T.J_2
import app.pages.PageScreens
import app.screens.MainScreens
import app.state.StateEntry
import app.support.SupportScreens
import app.widgets.CommonWidgets
import s1.C_2
import s1.D_2
import s1.M_2
import w0.x

/**
 * Two-argument lambdas selected by [operation]: restart lambdas for composables,
 * coroutine context folds and save functions for text and state values.
 */
class SaverLambda(@JvmField val operation: Int) : l8.e_2 {

    /**
     * The first argument is discarded; only operation is kept.
     */
    constructor(ignored: Int, operation: Int) : this(operation)

    override fun invoke(p1: Any?, p2: Any?): Any? = when (operation) {
        0 -> {
            val composer = p1 as w0.m_2?
            p2 as Int
            // Branches 0, 6, 7, 8, 12 and 14 pass x.D(1) as the changed value, while branch 13
            // passes x.D(7).
            BackdropContent.Backdrop(composer, x.D(1))
            X7.p_2.a
        }
        1 -> {
            val element = p2 as b8.f_2?
            var result: Any? = p1
            if (element is v_2) {
                // Counts v_2 elements: a match on accumulator 0 returns the element itself, and
                // any non-Int accumulator counts as 1, so later matches give 2, then 3; other
                // elements leave the accumulator unchanged.
                val count = (p1 as? Int) ?: 1
                result = if (count == 0) element else count + 1
            }
            result
        }
        2 -> {
            var found = p1 as v_2?
            val element = p2 as b8.f_2?
            if (found == null) {
                // Keeps the first v_2 seen; later elements never replace it.
                found = element as? v_2
            }
            found
        }
        3 -> {
            val state = p1 as y_2?
            val element = p2 as b8.f_2?
            if (element is v_2) {
                // Each v_2 element writes its b(state.a) result and itself at the shared index d,
                // then d advances by one, so values and elements stay aligned and must have room
                // for every match.
                val value = element.b(state!!.a)
                val values = state.b
                val index = state.d
                values[index] = value
                val elements = state.c
                state.d = index + 1
                elements[index] = element
            }
            state
        }
        4 -> {
            p1 as F0.c_2?
            val holder = p2 as F0.g_2
            val savedStates = holder.a
            val registries: J_2 = holder.b
            val keys = registries.b
            val values = registries.c
            val metadata = registries.a
            val lastIndex = metadata.size - 2
            // Walk the hash map's metadata groups and visit every occupied slot.
            if (lastIndex >= 0) {
                var i = 0
                while (true) {
                    var slot = metadata[i]
                    // Skips a group of eight metadata bytes when every byte has its high bit set;
                    // within a group, a byte below 128 marks an occupied slot.
                    if (((slot.inv() shl 7) and slot and -0x7f7f7f7f7f7f7f80L) != -0x7f7f7f7f7f7f7f80L) {
                        // Every group before lastIndex scans 8 bytes; at i == lastIndex, (0).inv()
                        // ushr 31 is 1, so count is 7 and the loop breaks after that group.
                        val count = 8 - ((i - lastIndex).inv() ushr 31)
                        for (j in 0 until count) {
                            if ((0xffL and slot) < 128L) {
                                // Slot j of group i maps to entry index i * 8 + j, so group 2,
                                // slot 3 gives 19.
                                val index = (i shl 3) + j
                                val key = keys[index]
                                val saved = (values[index] as F0.i_2).d()
                                // An entry whose d() result is empty is removed from savedStates
                                // rather than stored, and a map left empty is returned as null.
                                if (saved.isEmpty()) {
                                    savedStates.remove(key)
                                } else {
                                    savedStates.put(key, saved)
                                }
                            }
                            slot = slot shr 8
                        }
                        if (count != 8) {
                            break
                        }
                    }
                    if (i == lastIndex) {
                        break
                    }
                    i++
                }
            }
            if (savedStates.isEmpty()) null else savedStates
        }
        5 -> {
            p1 as F0.c_2?
            p2
        }
        6 -> {
            val composer = p1 as w0.m_2?
            p2 as Int
            MainScreens.MainScreen(composer, x.D(1))
            X7.p_2.a
        }
        7 -> {
            val composer = p1 as w0.m_2?
            p2 as Int
            CommonWidgets.Banner(composer, x.D(1))
            X7.p_2.a
        }
        8 -> {
            val composer = p1 as w0.m_2?
            p2 as Int
            SupportScreens.SupportScreen(composer, x.D(1))
            X7.p_2.a
        }
        // Two entries are equal when their ids match, whatever their other fields hold.
        9 -> (p1 as StateEntry).id == (p2 as StateEntry).id
        10 -> {
            val acc = p1 as String
            val element = p2 as b8.f_2
            // Joins elements with ", ": an empty accumulator plus a gives "a", then "a" plus b
            // gives "a, b".
            if (acc.length == 0) element.toString() else acc + ", " + element
        }
        11 -> {
            val acc = p1 as b8.h_2
            val element = p2 as b8.f_2
            var result: b8.h_2 = element
            // Any element with the same key is removed from the accumulator first, so the new
            // element replaces it; if nothing is left, the element is returned alone.
            val removed = acc.X(element.key)
            val empty = b8.i_2.a
            if (removed !== empty) {
                val interceptorKey = b8.d_2.a
                // The value under b8.d_2.a is taken out of the remainder and placed in the
                // outermost b8.b_2 call, so it keeps that position however many elements are
                // added.
                val interceptor = removed.H(interceptorKey) as b8.e_2?
                if (interceptor == null) {
                    result = b8.b_2(element, removed)
                } else {
                    val left = removed.X(interceptorKey)
                    result = if (left === empty) {
                        b8.b_2(interceptor, result)
                    } else {
                        b8.b_2(interceptor, b8.b_2(element, left))
                    }
                }
            }
            result
        }
        12 -> {
            val composer = p1 as w0.m_2?
            p2 as Int
            CommonWidgets.Header(composer, x.D(1))
            X7.p_2.a
        }
        13 -> {
            val composer = p1 as w0.m_2?
            p2 as Int
            CommonWidgets.Footer(composer, x.D(7))
            X7.p_2.a
        }
        14 -> {
            val composer = p1 as w0.m_2?
            p2 as Int
            PageScreens.PageScreen(composer, x.D(1))
            X7.p_2.a
        }
        15 -> {
            val scope = p1 as F0.c_2?
            val range = p2 as s1.g_2
            // The range's b is stored as is, and its a goes through D_2.a with the D_2.a saver.
            Y7.m_2.q(arrayOf<Any?>(range.b, D_2.a(range.a, D_2.a, scope)))
        }
        16 -> {
            p1 as F0.c_2?
            (p2 as D1.l_2).a
        }
        17 -> {
            p1 as F0.c_2?
            val transform = p2 as D1.p_2
            Y7.m_2.q(arrayOf(transform.a, transform.b))
        }
        18 -> {
            val scope = p1 as F0.c_2?
            val indent = p2 as D1.q_2
            // Both indent fields are wrapped in E1.o_2 and saved with the same D_2.q saver, a
            // first and then b.
            val saver: C_2 = D_2.q
            Y7.m_2.q(
                arrayOf<Any?>(
                    D_2.a(E1.o_2(indent.a), saver, scope),
                    D_2.a(E1.o_2(indent.b), saver, scope),
                )
            )
        }
        19 -> {
            p1 as F0.c_2?
            (p2 as w1.s_2).a
        }
        20 -> {
            val scope = p1 as F0.c_2?
            val annotation = p2 as s1.l_2
            Y7.m_2.q(arrayOf<Any?>(annotation.a, D_2.a(annotation.b, D_2.i, scope)))
        }
        21 -> {
            p1 as F0.c_2?
            (p2 as D1.a_2).a
        }
        22 -> {
            val scope = p1 as F0.c_2?
            val list = p2 as List<*>
            // Each element is saved with D_2.b into a list presized to the input, so an empty list
            // gives an empty result.
            val saved = ArrayList<Any?>(list.size)
            val size = list.size
            for (i in 0 until size) {
                saved.add(D_2.a(list[i] as s1.e_2?, D_2.b, scope))
            }
            saved
        }
        23 -> {
            p1 as F0.c_2?
            val range = p2 as M_2
            // Splits the packed Long into its high and low 32 bits: 0x0000000500000009 gives [5,
            // 9].
            Y7.m_2.q(arrayOf((range.a shr 32).toInt(), (range.a and 0xffffffffL).toInt()))
        }
        24 -> {
            val scope = p1 as F0.c_2?
            val shadow = p2 as N_2
            Y7.m_2.q(
                arrayOf<Any?>(
                    D_2.a(P0.t_2(shadow.a), D_2.p, scope),
                    D_2.a(O0.b_2(shadow.b), D_2.r, scope),
                    shadow.c,
                )
            )
        }
        25 -> {
            p1 as F0.c_2?
            val unit = p2 as E1.o_2?
            val unspecified = E1.o_2.c
            // Returns false when unit matches E1.o_2.c; otherwise stores E1.o_2.c and E1.o_2.b of
            // its value.
            if (if (unit == null) false else E1.o_2.a(unit.a, unspecified)) {
                false
            } else {
                Y7.m_2.q(arrayOf<Any?>(E1.o_2.c(unit!!.a), E1.p_2(E1.o_2.b(unit.a))))
            }
        }
        26 -> {
            p1 as F0.c_2?
            val offset = p2 as O0.b_2?
            if (if (offset == null) false else O0.b_2.b(offset.a, 9205357640488583168L)) {
                false
            } else {
                Y7.m_2.q(
                    arrayOf(
                        Float.fromBits((offset!!.a shr 32).toInt()),
                        Float.fromBits((offset.a and 0xffffffffL).toInt()),
                    )
                )
            }
        }
        27 -> {
            val scope = p1 as F0.c_2?
            val locales = (p2 as z1.b_2).a
            val saved = ArrayList<Any?>(locales.size)
            val size = locales.size
            for (i in 0 until size) {
                // Uses the same pattern as branch 22, saving each entry with D_2.t.
                saved.add(D_2.a(locales[i] as z1.a_2?, D_2.t, scope))
            }
            saved
        }
        28 -> {
            p1 as F0.c_2?
            (p2 as z1.a_2).a.toLanguageTag()
        }
        else -> {
            p1 as F0.c_2?
            val style = p2 as D1.i_2
            // The third slot holds a fresh D1.g_2() instead of a field taken from style.
            Y7.m_2.q(arrayOf<Any?>(D1.f_2(style.a), D1.h_2(style.b), D1.g_2()))
        }
    }
}
