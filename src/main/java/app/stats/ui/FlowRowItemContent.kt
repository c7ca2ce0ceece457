/*
 * Renders a row of selectable items. For each value in items it builds a clipped, filled and
 * outlined modifier, makes it clickable with a remembered action that passes the item to onClick,
 * pads it, and emits a box showing the String that itemText returns. An item is selected when its
 * value equals selectedIndex, so selectedIndex is matched against item values, not list positions.
 * Selected items use selectedColor for fill and outline; the others take fill, outline and text
 * colors from fields of the object that y6.b_2.a returns.
 */
package app.stats.ui

import l8.a_2
import l8.c_2
import l8.f_2
import t0.b2_2
import t0.g2_2
import t0.h2_2

/**
 * itemText must return a String for every item, because its result is cast to String when the text
 * is read.
 */
class FlowRowItemContent(
    val items: List<Int>,
    val selectedIndex: Int,
    val selectedColor: Long,
    val onClick: c_2,
    val itemText: c_2
) : f_2 {
    override fun d(receiver: Any?, p1: Any?, p2: Any?): Any {
        val composer = p1 as w0.m_2
        val changed = (p2 as Number).toInt()

        // Skip the content when the composer allows it
        if ((changed and 0x11) == 16 && (composer as w0.q_2).E()) {
            (composer as w0.q_2).V()
        } else {
            // With items [3, 5, 7] and selectedIndex 5, only the box for 5 gets selectedColor fill
            // and outline and text color b; 3 and 7 use fill f, outline h and text color c. An
            // empty list emits nothing.
            items.forEach { item ->
                val isSelected = item == selectedIndex
                val selectedShape = i0.f_2.b(999f)
                val clipped = p6.f_2.k(I0.n_2.a, selectedShape)
                val composerImpl = composer as w0.q_2

                composerImpl.b0(1895089271)
                // borderColor starts as selectedColor and is replaced only for unselected items,
                // so a selected item's outline matches its fill.
                var borderColor = selectedColor
                val backgroundColor = if (isSelected) borderColor else y6.b_2.a(composerImpl).f
                composerImpl.r(false)
                val background = androidx.compose.foundation.a_2.b(clipped, backgroundColor, P0.K_2.a)

                composerImpl.b0(1895093749)
                if (!isSelected) {
                    borderColor = y6.b_2.a(composerImpl).h
                }
                composerImpl.r(false)
                val bordered = b6.e_2.f(background, 1f, borderColor, i0.f_2.b(999f))

                // Remembered click action for this item
                composerImpl.b0(1719086035)
                // The action is rebuilt when onClick or item changed or when the stored value is
                // w0.l_2.a; otherwise the stored action is reused.
                val invalid = composerImpl.g(onClick) or composerImpl.e(item)
                var clickAction = composerImpl.P()
                if (invalid || clickAction === w0.l_2.a) {
                    clickAction = a_2 { onClick.invoke(item) }
                    composerImpl.m0(clickAction)
                }
                val onItemClick = clickAction as a_2
                composerImpl.r(false)

                val styledModifier = androidx.compose.foundation.layout.a_2.j(
                    androidx.compose.foundation.a_2.e(7, bordered, null, onItemClick, false),
                    14,
                    8
                )

                // Emit the box layout node holding the item text
                val measurePolicy = c0.o_2.e(I0.c_2.a, false)
                val compositeKeyHash = composerImpl.T_3.hashCode()
                val localMap = composerImpl.m()
                val materialized = I0.a_2.c(styledModifier, composerImpl)
                val constructor = h1.j.b
                composerImpl.f0()
                if (composerImpl.S) {
                    composerImpl.l(constructor)
                } else {
                    composerImpl.p0()
                }
                w0.x.A(measurePolicy, h1.j.f, composerImpl)
                w0.x.A(localMap, h1.j.e, composerImpl)
                val setCompositeKeyHash = h1.j.g
                if (composerImpl.S || composerImpl.P() != compositeKeyHash) {
                    A.l_2.v(compositeKeyHash, composerImpl, compositeKeyHash, setCompositeKeyHash)
                }
                w0.x.A(materialized, h1.j.d, composerImpl)

                val text = itemText.invoke(item) as String
                val textStyle = (composerImpl.k(h2_2.a) as g2_2).n
                val textColor: Long
                if (isSelected) {
                    composerImpl.b0(35883976)
                    textColor = y6.b_2.a(composerImpl).b
                } else {
                    composerImpl.b0(35884936)
                    textColor = y6.b_2.a(composerImpl).c
                }
                composerImpl.r(false)
                b2_2.b(text, null, textColor, 0L, null, 0L, null, 0L, 0, false, 0, 0, textStyle, composerImpl, 0, 0, 65530)
                composerImpl.r(true)
            }
        }
        return X7.p_2.a
    }
}
