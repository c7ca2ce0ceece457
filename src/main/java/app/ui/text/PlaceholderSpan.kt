package app.ui.text

import android.graphics.Canvas
import android.graphics.Paint
import android.text.style.ReplacementSpan

import app.core.Assertions

import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

/**
 * A ReplacementSpan that creates empty space in text at the specified font metrics.
 */
class PlaceholderSpan() : ReplacementSpan() {
    /**
     * Assigned in getSize. As a lateinit property, reading it before the first getSize call
     * throws.
     */
    lateinit var fontMetrics: Paint.FontMetricsInt

    @JvmField
    var width: Int = 0

    @JvmField
    var placeholderAscent: Int = 0

    @JvmField
    var laidOut = false

    override fun getSize(
            paint: Paint,
            text: CharSequence,
            start: Int,
            end: Int,
            fm: Paint.FontMetricsInt?
    ): Int {
        // Set before anything else so that getPlaceholderAscent, called below, passes its laid-out
        // check.
        laidOut = true

        val textSize: Float = paint.textSize
        this.fontMetrics = paint.getFontMetricsInt()

        // Android font metrics have a negative ascent and a positive descent, so descent <= ascent
        // means zero or negative line height.
        if (fontMetrics.descent <= fontMetrics.ascent) {
            Assertions.invalidArgument("Invalid fontMetrics: line height can not be negative.")
        }
        this.width = ceil(0.0f).toInt()
        this.placeholderAscent = ceil(0.0f).toInt()
        if (fm != null) {
            // Take over the font's vertical metrics
            fm.ascent = fontMetrics.ascent
            fm.descent = fontMetrics.descent
            fm.leading = fontMetrics.leading

            // Make sure the ascent covers the placeholder height, then widen top and bottom to match.
            if (fm.ascent > -getPlaceholderAscent()) {
                fm.ascent = -getPlaceholderAscent()
            }
            // top and bottom must enclose ascent and descent. min and max keep the font's own
            // extremes when those are wider.
            fm.top = min(fontMetrics.top, fm.ascent)
            fm.bottom = max(fontMetrics.bottom, fm.descent)
        }

        if (!laidOut) {
            Assertions.invalidState("PlaceholderSpan is not laid out yet.")
        }

        // This width is the horizontal space the text layout reserves for the span.
        return this.width
    }

    override fun draw(
            canvas: Canvas,
            text: CharSequence,
            start: Int,
            end: Int,
            x: Float,
            top: Int,
            y: Int,
            bottom: Int,
            paint: Paint
    ) {
        // No-op: the span only reserves space.
    }

    /** The height above the baseline reserved by the placeholder. Known only after `getSize`. */
    fun getPlaceholderAscent(): Int {
        if (!laidOut) {
            Assertions.invalidState("PlaceholderSpan is not laid out yet.")
        }
        return this.placeholderAscent
    }

}
