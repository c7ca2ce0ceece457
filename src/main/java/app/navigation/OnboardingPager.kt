/*
 * Shows the onboarding pages in a horizontal pager, with a top glow and page indicator tinted by
 * the current page's accent colour. Skip and the primary button both call onFinished, so leaving
 * early and finishing take the same path. OnboardingPageContent builds each page from its index in
 * the entry list.
 */
package app.navigation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.pager.HorizontalPager
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.compose.DetailsSection
import app.compose.Indicator
import app.compose.PrimaryButton
import app.compose.SkipButton
import app.compose.TopGlow
import app.compose.pageContent
import app.onboarding.OnboardingPage
import app.theme.AppDimens
import app.theme.Dimens

/**
 * The onboarding pager: one page per [OnboardingPage], skip and "let me in"
 * both end it.
 */
@Composable
fun OnboardingPager(onFinished: () -> Unit) {
    val pages = OnboardingPage.entries
    // The page count comes from the enum entries, so adding an OnboardingPage adds a page and an
    // indicator dot without other changes.
    val pagerState = rememberPagerState { pages.size }
    // Read on every recomposition, so the glow and indicator switch colour as soon as currentPage
    // changes during a swipe.
    val accent = pages[pagerState.currentPage].accentColor
    Box(Modifier.fillMaxSize()) {
        TopGlow(accent)
        Column(Modifier.fillMaxSize()) {
            SkipButton(onSkip = onFinished)
            // weight(1f) gives the pager all the height left after the skip button, indicator and
            // primary button, keeping those controls in view.
            HorizontalPager(pagerState, Modifier.weight(1f).fillMaxWidth()) { i ->
                OnboardingPageContent(pages, i)
            }
            Indicator(pages.size, pagerState.currentPage, accent, Modifier.align(Alignment.CenterHorizontally))
            PrimaryButton(onFinished, Modifier.padding(AppDimens.screenPadding))
        }
    }
}

/**
 * i must be a valid index into data, or the lookup throws. The page's content sits at the top, and
 * its details follow after a pageSpacing gap.
 */
@Composable
fun OnboardingPageContent(data: List<OnboardingPage>, i: Int) {
                val onboardingPage = data[i]
                val contentPadding = Dimens.pagePadding
                // The same pagePadding is used at top and bottom, with no horizontal padding added
                // here.
                val modifier = Modifier.fillMaxSize().padding(top = contentPadding, bottom = contentPadding)
                Column(modifier, Arrangement.Top, Alignment.CenterHorizontally) {
                pageContent(onboardingPage)
                val bottomSpacing = Dimens.pageSpacing
                Spacer(Modifier.height(bottomSpacing))
                DetailsSection(onboardingPage)
                }
}
