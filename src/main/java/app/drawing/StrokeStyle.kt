/*
 * Describes a stroke drawing style as a value. Two instances are equal only when width, miter,
 * cap, join and path effect all match. hashCode mixes the same five fields, so equal styles hash
 * alike. toString renders the cap and join codes as names.
 */
package app.drawing

import app.graphics.StrokePathEffect

class StrokeStyle(
    val width: Float,
    val miter: Float = 4f,
    val cap: Int = 0,
    val join: Int = 0,
    val pathEffect: StrokePathEffect? = null
) : DrawingStyle() {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is StrokeStyle) return false
        if (width != other.width || miter != other.miter || cap != other.cap || join != other.join) return false
        return pathEffect == other.pathEffect
    }

    override fun hashCode(): Int {
        var result = width.hashCode()
        result = 31 * result + miter.hashCode()
        result = 31 * result + cap
        result = 31 * result + join
        result = 31 * result + (pathEffect?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String = buildString {
        append("Stroke")
        append("(width=").append(width)
        append(", miter=").append(miter)
        // Codes outside 0..2 print as Unknown. For example, StrokeStyle(2f, cap = 1) prints
        // cap=Round and join=Miter.
        append(", cap=").append(
            when (cap) {
                0 -> "Butt"
                1 -> "Round"
                2 -> "Square"
                else -> "Unknown"
            }
        )
        append(", join=").append(
            when (join) {
                0 -> "Miter"
                1 -> "Round"
                2 -> "Bevel"
                else -> "Unknown"
            }
        )
        append(", pathEffect=").append(pathEffect)
        append(')')
    }
}
