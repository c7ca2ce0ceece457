/*
 * Provides the building blocks of the onboarding screen: a header with a logo, a skip row, page
 * text, page dots, buttons and a coloured background glow. Colours come from AppColors.current and
 * spacing from AppDimens, so they follow the active theme. SkipButton places Header at the far end
 * of its row, and TopGlow hands its animated colour to GlowDrawer. Per-page content reaches
 * DetailsSection through an OnboardingPage, whose title, subtitle and body are string resource
 * ids.
 */
package app.compose

import androidx.compose.animation.animateColorAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import com.quavevex.gam_iran.R
import app.onboarding.OnboardingPage
import app.theme.AppColors
import app.theme.AppDimens
import app.ui.components.AppImage

// Reusable Composables for the onboarding screen.

const val CardWidth = 80f

@Composable
fun Header() {
    Row(
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
        verticalAlignment     = Alignment.CenterVertically,
    ) {
        Text(
            text  = stringResource(id = R.string.app_name),
            color = AppColors.current.textPrimary,
            style = MaterialTheme.typography.titleMedium,
        )

        // Circular logo badge
        Box(
            modifier = Modifier
                .size(40.dp)
                .clip(CircleShape)
                .background(AppColors.current.surface),
            contentAlignment = Alignment.Center,
        ) {
            // The 28 dp logo inside the 40 dp circular badge leaves 6 dp of surface colour on each
            // side.
            AppImage(
                painterResource(id = R.drawable.ic_logo),
                Modifier.size(28.dp),
                null,
                0.0f,
            )
        }
    }
}

@Composable
fun PrimaryButton(onClick: () -> Unit, modifier: Modifier) {
    // Because clickable comes after fillMaxWidth but before padding, the whole full-width strip,
    // including its vertical padding, reacts to taps.
    Text(
        text      = stringResource(R.string.let_me_in),
        modifier  = modifier
            .fillMaxWidth()
            .clickable(onClick = onClick)
            .padding(vertical = AppDimens.spacingSmall),
        color     = AppColors.current.textSecondary,
        style     = MaterialTheme.typography.labelLarge,
        textAlign = TextAlign.Center,
    )
}

@Composable
fun DetailsSection(page: OnboardingPage, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimens.screenPadding),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Only the title takes the page's accent colour, while subtitle and body use the theme
        // text colours, so switching pages changes just this line's tint.
        Text(
            text      = stringResource(page.title),
            style     = MaterialTheme.typography.labelLarge,
            color     = page.accentColor,
            textAlign = TextAlign.Center,
        )

        Text(
            text      = stringResource(page.subtitle),
            color     = AppColors.current.textPrimary,
            style     = MaterialTheme.typography.headlineLarge,
            textAlign = TextAlign.Center,
        )

        Text(
            text      = stringResource(page.body),
            color     = AppColors.current.textSecondary,
            style     = MaterialTheme.typography.bodyMedium,
            textAlign = TextAlign.Center,
        )
    }
}

@Composable
fun Indicator(
    count: Int,
    selected: Int,
    activeColor: Color,
    modifier: Modifier,
) {
    // Forcing left-to-right stops the dot row from mirroring in right-to-left locales.
    CompositionLocalProvider(
        LocalLayoutDirection provides LayoutDirection.Ltr
    ) {
        // The content returned by DotRowContent is invoked here, inside the provider, so it
        // composes under the forced direction.
        DotRowContent(
            modifier      = modifier,
            count         = count,
            selectedIndex = selected,
            activeColor   = activeColor,
        )(currentComposer, 0)
    }
}

@Composable
fun PillButton(
    label: String,
    backgroundColor: Color,
    onClick: () -> Unit,
    modifier: Modifier,
) {
    // Clip comes before background and clickable, so both the fill and the touch feedback take the
    // pill outline. A 999 dp corner is clamped to half the 56 dp height, which gives fully round
    // 28 dp ends.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(56.dp)
            .clip(RoundedCornerShape(999.dp))
            .background(backgroundColor)
            .clickable(onClick = onClick),
        contentAlignment = Alignment.Center,
    ) {
        Text(
            text  = label,
            color = AppColors.current.onAccent,
            style = MaterialTheme.typography.labelLarge,
        )
    }
}

@Composable
fun SkipButton(onSkip: () -> Unit, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = AppDimens.screenPadding,
                vertical   = AppDimens.spacingLarge,
            ),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment     = Alignment.CenterVertically,
    ) {
        // Only this label is tappable, not the surrounding row, and SpaceBetween pushes it and the
        // header to opposite ends.
        Text(
            text     = stringResource(R.string.skip_for_now),
            modifier = Modifier.clickable(onClick = onSkip),
            color    = AppColors.current.textSecondary,
            style    = MaterialTheme.typography.labelLarge,
        )

        Header()
    }
}

@Composable
fun TopGlow(glowColor: Color, modifier: Modifier = Modifier) {
    // When glowColor changes, the colour is interpolated over 700 ms instead of jumping, and each
    // recomposition reads the current in-between value.
    val animatedGlow by animateColorAsState(
        targetValue   = glowColor,
        animationSpec = tween(700),
        label         = "onboardingTopGlowColor",
    )

    Box(
        modifier         = modifier.fillMaxSize(),
        contentAlignment = Alignment.TopCenter,
    ) {
        Canvas(
            modifier = Modifier.fillMaxSize(),
            onDraw   = GlowDrawer(animatedGlow, animatedGlow, 1),
        )
    }
}
