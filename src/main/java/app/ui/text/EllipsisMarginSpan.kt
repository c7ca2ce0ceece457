package app.ui.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.Layout
import android.text.style.LeadingMarginSpan

/**
 * A LeadingMarginSpan that shifts the last line of the text layout if it ends with an ellipsis.
 */
class EllipsisMarginSpan : LeadingMarginSpan {
    /**
     * Returns zero, so the span reserves no margin and only shifts how the last ellipsized line is
     * drawn.
     */
    override fun getLeadingMargin(first: Boolean): Int = 0

    override fun drawLeadingMargin(
            c: Canvas?,
            p: Paint?,
            x: Int,
            dir: Int,
            top: Int,
            baseline: Int,
            bottom: Int,
            text: CharSequence?,
            start: Int,
            end: Int,
            first: Boolean,
            layout: Layout?
    ) {
        // Early exit if layout or paint is missing
        if (layout == null || p == null) return

        // Check if this is the last line
        val line = layout.getLineForOffset(start)
        // Only the layout's final line is shifted. Earlier lines are drawn unmoved.
        if (line != layout.lineCount - 1) return

        // Check if the line is ellipsized
        if (layout.getEllipsisCount(line) <= 0) return

        // Horizontal padding left around the ellipsized line
        val shift = NotificationHelper.ellipsizedLeftPadding(layout, line, p) +
                NotificationHelper.ellipsizedRightPadding(layout, line, p)

        // With no padding on either side there is nothing to shift, so the canvas is left
        // untouched.
        if (shift == 0f) return

        // Apply shift by translating canvas
        c!!.translate(shift, 0f)
    }
}
