/*
 * Looks up a c_2 in two places. A value held in findCompositionContextLocal wins. Otherwise the
 * view read from the composer and then each parent view are checked for a tag under one id. The
 * walk stops at the first c_2 found, and null is returned when neither source yields one.
 */
package app.ui.compose2

import android.view.View

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import app.ui.screens2.AppScreens
import com.quavevex.gam_iran.R
import u2.c_2
import w0.C_2
import w0.m_2
import w0.q_2

/**
 * Resolves the nearest [c_2]: from the composition local if provided, else from the tags
 * of the current view and its parents.
 */
object ComposeViewLookup {
    @JvmField
    val findCompositionContextLocal = C_2 { null }

    @JvmStatic
    fun findCompositionContext(
        composer: m_2,
    ): c_2? {
        val composerImpl = composer as q_2
        val compositionLocal = composerImpl.k(findCompositionContextLocal) as c_2?
        if (compositionLocal == null) {
            composerImpl.b0(950836184)
            var view: View? = composerImpl.k(AndroidCompositionLocals_androidKt.f) as View
            var context: c_2? = null
            while (view != null) {
                // A tag of any other type is skipped. A parent that is not a View sets view to
                // null and ends the loop, leaving context null.
                val tag = view.getTag(R.id.androidx_compose2_polyfill_composition_parent)
                context = tag as? c_2
                if (context != null) break
                view = when (val parent = AppScreens.findViewParent(view)) {
                    is View -> parent
                    else -> null
                }
            }
            composerImpl.r(false)
            return context
        }
        // Each branch calls b0 with its own number, then r(false) once before returning.
        composerImpl.b0(950834231)
        composerImpl.r(false)
        return compositionLocal
    }

}
