/*
 * Caches layout work for one text and style. resolveParagraphIntrinsics keeps a B.e_2 delegate,
 * and createParagraph builds a paragraph from it. getIntrinsicWidth memoizes one width and its
 * result, and createTextLayoutResult packages a paragraph with its inputs and size. Density has to
 * be set through updateDensity before anything is resolved, since density!! is used throughout. A
 * density change, or the field resets done by TextFieldLambda, drops the derived state so the next
 * call rebuilds it.
 */
package ui.text

import Y7.z_2
import j0.Z_2
import ui.text.a_2
import ui.text.b_2

internal class TextLayoutCache(
    var text: s1.g_2,
    var textStyle: s1.N_2,
    var fontFamilyResolver: w1.h_2,
    var maxLines: Int,
    var softWrap: Boolean,
    var overflow: Int,
    var minLines: Int,
    var placeholders: List<*>?,
) {
    var constrainer: b_2? = null
    var density: E1.c_2? = null
    var textDelegate: B.e_2? = null
    var layoutDirection: E1.m_2? = null
    var textLayoutResult: s1.K_2? = null
    /**
     * Holds the packed value that updateDensity builds with a_2.a from the density's b() and r(),
     * used only to detect changes.
     */
    var constraints: Long = a_2.a
    /**
     * Cache for the last input width and the height calculated for it.
     */
    var lastInputWidth = -1
    var lastLayoutWidth = -1

    fun updateDensity(density: E1.c_2?) {
        val oldDensity = this.density
        val newDensity = density?.let { a_2.a(it.b(), it.r()) }
            ?: a_2.a

        // With no density set before, the new one is stored without clearing any cached results.
        if (oldDensity == null) {
            this.density = density
            this.constraints = newDensity
            return
        }

        // Null, or a different packed value, drops the delegate, result and memoized width. An
        // equal packed value from a different density object keeps them.
        if (density == null || this.constraints != newDensity) {
            this.density = density
            this.constraints = newDensity
            textDelegate = null
            textLayoutResult = null
            lastInputWidth = -1
            lastLayoutWidth = -1
        }
    }

    fun resolveParagraphIntrinsics(layoutDirection: E1.m_2): B.e_2 {
        val delegate = this.textDelegate
        // Rebuilds when there is no delegate, when the direction changed, or when delegate.b() is
        // true. Otherwise the cached delegate is reused.
        if (delegate == null || layoutDirection != this.layoutDirection || delegate.b()) {
            this.layoutDirection = layoutDirection
            val resolvedStyle = s1.E_2.h(this.textStyle, layoutDirection)
            this.textDelegate = B.e_2(
                this.text,
                resolvedStyle,
                this.placeholders ?: emptyList<Any>(),
                this.density!!,
                this.fontFamilyResolver,
            )
        }
        return this.textDelegate!!
    }

    fun createParagraph(
        layoutConstraints: Long,
        layoutDirection: E1.m_2,
    ): s1.p_2 {
        val intrinsics = this.resolveParagraphIntrinsics(layoutDirection)
        val finalConstraints = i6.a_2.e(layoutConstraints, softWrap, maxLines, intrinsics.c())
        // Reads as (!softWrap && maxLines == 2) || overflow < 1. For example, softWrap false with
        // maxLines 2 gives 1, and overflow 0 gives 1. softWrap true with maxLines 3 and overflow 4
        // gives 4.
        val lines = if (!softWrap && maxLines == 2 || overflow < 1) 1 else overflow
        return s1.p_2(intrinsics, finalConstraints, lines, maxLines == 2)
    }

    fun getIntrinsicWidth(width: Int, layoutDirection: E1.m_2): Int {
        // Only the last width is kept, so alternating widths recompute each time. A width of -1
        // never hits the cache.
        if (width == this.lastInputWidth && this.lastInputWidth != -1) {
            return this.lastLayoutWidth
        }

        val paragraph = this.createParagraph(
            layoutConstraints = E1.b_2.a(0, width, 0, Int.MAX_VALUE),
            layoutDirection = layoutDirection,
        )
        val result = Z_2.o(paragraph.e)
        this.lastInputWidth = width
        this.lastLayoutWidth = result
        return result
    }

    fun createTextLayoutResult(
        layoutDirection: E1.m_2,
        layoutConstraints: Long,
        paragraph: s1.p_2,
    ): s1.K_2 {
        // Takes the smaller of paragraph.a.c() and paragraph.d. Both it and paragraph.e pass
        // through Z_2.o before E1.b_2.d combines them with the constraints.
        val width = Math.min(paragraph.a.c(), paragraph.d)
        val input = s1.J_2(
            text,
            textStyle,
            placeholders ?: emptyList<Any>(),
            overflow,
            softWrap,
            maxLines,
            density!!,
            layoutDirection,
            fontFamilyResolver,
            layoutConstraints,
        )
        val size = E1.b_2.d(layoutConstraints, z_2.b(Z_2.o(width), Z_2.o(paragraph.e)))
        return s1.K_2(input, paragraph, size)
    }
}
