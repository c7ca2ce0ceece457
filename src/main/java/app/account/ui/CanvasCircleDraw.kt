package app.account.ui

/**
 * Draws a stroked circle in the centre of the canvas whose outer edge spans
 * [sizeDp] and whose stroke width is [strokeDp].
 */
class CanvasCircleDraw(
    val strokeDp: Float,
    val sizeDp: Float,
    val color: Long
) : Function1<R0.d_2, Unit> {

    override fun invoke(drawScope: R0.d_2) {
        val stroke = R0.g_2(drawScope.E(strokeDp), 0.0f, 0, 0, null, 30)
        // The stroke straddles the path, so subtracting it keeps the outer edge at sizeDp. For
        // example, size 48 and stroke 4 give radius 22, and 22 + 2 = 24, which is 48/2.
        val radius = (drawScope.E(sizeDp) - drawScope.E(strokeDp)) / 2.0f
        val center = drawScope.a0()
        R0.d_2.u0(drawScope, color, radius, center, stroke, 104)
    }
}
