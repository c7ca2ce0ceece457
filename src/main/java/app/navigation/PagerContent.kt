/*
 * Renders a pager page for kinds 0 and 1. It wraps data and the page entry in a ServiceLocator
 * tagged with that kind, makes a composable from it under a fixed group key, and hands it to
 * showSurface with the composer. Other kinds draw nothing.
 */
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

        }

        // state and _count are unused, and Unit is returned whatever the kind.
        return Unit
    }
}
