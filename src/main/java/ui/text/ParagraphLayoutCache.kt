package ui.text

import Y7.z_2
import j0.Z_2
import ui.text.a_2
import ui.text.b_2

internal class ParagraphLayoutCache(
    var text: String,
    var textStyle: s1.N_2,
    var fontFamilyResolver: w1.h_2,
    var maxLines: Int,
    var softWrap: Boolean,
    var overflow: Int,
    var minLines: Int,
) {
    var density: E1.c_2? = null
    /**
     * Cache for the last input width and the height calculated for it.
     */
    var lastInputWidth = -1
    var lastLayoutWidth = -1
    var paragraph: s1.a_2? = null
    var intrinsics: s1.t_2? = null
    var layoutDirection: E1.m_2? = null
    var constrainer: b_2? = null
    var lastConstraints: Long = z_2.b(0, 0)
    var lastDensity: Long = a_2.a
    var lastMeasuredSize: Long = E1.b_2.h(0, 0, 0, 0)
    var needsRelayout: Boolean = false

    /**
     * Clears the cached layout state.
     */
    fun clearCache() {
        paragraph = null
        intrinsics = null
        layoutDirection = null
        lastInputWidth = -1
        lastLayoutWidth = -1
        lastMeasuredSize = E1.b_2.h(0, 0, 0, 0)
        lastConstraints = z_2.b(0, 0)
        needsRelayout = false
    }

    /**
     * Updates the density and font scale factors for this cache.
     *
     * If the density or font scale changes, the cached layout is invalidated to ensure
     * subsequent layout operations use the correct sizing and scaling.
     *
     * @param density The new density, or null to indicate an unbound cache.
     */
    fun updateDensity(density: E1.c_2?) {
        val oldDensity = this.density
        // Same packing that toString reads back: density in the high 32 bits, font scale in the
        // low 32 bits, so one Long comparison catches a change in either.
        val newDensity = density?.let { a_2.a(it.b(), it.r()) } ?: a_2.a

        // The first binding only records the values, because nothing is cached yet.
        if (oldDensity == null) {
            this.density = density
            this.lastDensity = newDensity
            return
        }

        if (density == null || this.lastDensity != newDensity) {
            this.density = density
            this.lastDensity = newDensity
            clearCache()
        }
    }

    /**
     * Resolves the paragraph intrinsics for the given layout direction.
     */
    fun resolveIntrinsics(layoutDirection: E1.m_2): s1.t_2 {
        val currentIntrinsics = intrinsics
        // Rebuilt when missing, when the direction changes, or when b() is true; density!! throws
        // if no density has been bound.
        if (currentIntrinsics == null || layoutDirection != this.layoutDirection || currentIntrinsics.b()) {
            this.layoutDirection = layoutDirection
            val resolvedStyle = s1.E_2.h(textStyle, layoutDirection)
            intrinsics = A1.d_2(
                text,
                resolvedStyle,
                emptyList<Any>(),
                emptyList<Any>(),
                fontFamilyResolver,
                density!!,
            )
        }
        return intrinsics!!
    }

    fun createParagraph(layoutConstraints: Long, layoutDirection: E1.m_2): s1.a_2 {
        val currentIntrinsics = resolveIntrinsics(layoutDirection)
        val finalConstraints = i6.a_2.e(layoutConstraints, softWrap, maxLines, currentIntrinsics.c())
        val lines = if (!softWrap && maxLines == 2 || overflow < 1) 1 else overflow
        // A maxLines of 2 selects mode 2; any other value selects 1.
        val overflowMode = if (maxLines == 2) 2 else 1
        // The cast holds because resolveIntrinsics always stores an A1.d_2; an intrinsics of
        // another type assigned from outside would throw here.
        return s1.a_2(currentIntrinsics as A1.d_2, lines, overflowMode, finalConstraints)
    }

    /**
     * Computes the ideal height of the text for the given width.
     */
    fun getHeightForWidth(width: Int, layoutDirection: E1.m_2): Int {
        // Only one width is cached, and lastLayoutWidth holds the height measured for
        // lastInputWidth.
        if (width == lastInputWidth && lastInputWidth != -1) {
            return lastLayoutWidth
        }

        val p = createParagraph(E1.b_2.a(0, width, 0, Int.MAX_VALUE), layoutDirection)
        val height = Z_2.o(p.b())
        lastInputWidth = width
        lastLayoutWidth = height
        return height
    }

    override fun toString(): String = "ParagraphLayoutCache(" +
        "paragraph=" + (if (paragraph != null) "<paragraph>" else "null") +
        ", lastDensity=" +
        "InlineDensity(density=" + Float.fromBits((lastDensity shr 32).toInt()) +
        ", fontScale=" + Float.fromBits((lastDensity and 0xffffffffL).toInt()) + ")" +
        ")"
}
