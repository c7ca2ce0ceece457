package app.navigation

import I0.n_2
import I0.q_2

import app.compose.OnboardingComponents
import app.compose.OnboardingPages
import app.core.HashCombiner
import app.onboarding.OnboardingPage
import app.ui.screens.showSurface
import app.theme.Dimens

import c0.i_2
import c0.v_2
import c0.w_2

import h1.h_2
import h1.j

import l8.g_2

import s2.l_2

import w0.m_2
import w0.n0_2

/**
 * Pager page content; kinds 0 and 1 differ only in their composable key and the ServiceLocator
 * kind.
 */
class PagerContent(@JvmField val kind: Int, @JvmField val data: Any?) : g_2 {

    override fun e(
        state: Any?,
        page: Any?,
        it: Any?,
        _count: Any?,
    ): Any? {
        when (kind) {
            0 -> {
                val entry = page as l_2
                val _composer = it as m_2
                showSurface(null, E0.f_2.d(900608069, ServiceLocator(data as E0.e_2, entry, 0), _composer), _composer, 48, 1)
            }

            1 -> {
                val entry = page as l_2
                val _composer = it as m_2
                showSurface(null, E0.f_2.d(676751899, ServiceLocator(data as E0.e_2, entry, 1), _composer), _composer, 48, 1)
            }

            else -> {
                val i = (page as Number).toInt()
                val _composer = it as m_2
                // page is an index into data; an index outside the list throws
                // IndexOutOfBoundsException.
                val onboardingPage = (data as List<*>)[i] as OnboardingPage
                val contentPadding = Dimens.pagePadding
                // Padding goes on top and bottom only; the horizontal values are 0.
                val modifier: q_2 = androidx.compose.foundation.layout.a_2.m(
                    androidx.compose.foundation.layout.c_2.c,
                    0f,
                    contentPadding,
                    0f,
                    contentPadding,
                    5,
                )
                val contentAlignment = I0.c_2.d0
                val box: w_2 = v_2.a(i_2.c, contentAlignment, _composer, 54)
                val density = w0.x.r(_composer)
                val composer = _composer as w0.q_2
                val densityProvider: n0_2 = composer.m()
                val materialized: q_2 = I0.a_2.c(modifier, _composer)
                val nodeFactory = j.b
                composer.f0()
                if (composer.S) {
                    composer.l(nodeFactory)
                } else {
                    composer.p0()
                }
                w0.x.A(box, j.f, _composer)
                w0.x.A(densityProvider, j.e, _composer)
                val setHash: h_2 = j.g
                // The density hash is updated only on insertion or when the stored value differs
                // from the current density.
                if (composer.S || composer.P() != density) {
                    HashCombiner.update(density, composer, density, setHash)
                }
                w0.x.A(materialized, j.d, _composer)
                // Top section, spacer of pageSpacing, then bottom section, emitted in that order.
                OnboardingPages.TopSection(onboardingPage, null, _composer, 0)
                val bottomSpacing = Dimens.pageSpacing
                c0.b_2.b(androidx.compose.foundation.layout.c_2.d(n_2.a, bottomSpacing), _composer)
                OnboardingComponents.BottomSection(onboardingPage, null, _composer, 0)
                // Called after the page content, after the f0 call above.
                composer.r(true)
            }
        }

        return Unit
    }
}
