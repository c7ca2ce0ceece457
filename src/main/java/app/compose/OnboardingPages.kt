/*
 * Builds the onboarding page illustrations: every page is a 256 dp box that stacks a background
 * image and a foreground image, both loaded as SVG through Coil. pageContent picks a layout per
 * page, and the first page also draws a gradient ring and a divider between the two images.
 * Foreground images get onboardingFloaty with per-page arguments and page.floatDuration. Draw
 * lambdas are created inside remember keyed on their colors, so they are rebuilt only when the
 * theme or the page color changes.
 */
package app.compose

import androidx.annotation.DrawableRes
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.GraphicsLayerScope
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.onboarding.OnboardingPage
import app.theme.AppColors
import coil.compose.rememberAsyncImagePainter
import coil.decode.SvgDecoder
import coil.request.ImageRequest

val PageSize = 256.dp

@Composable
fun pageImage(
    @DrawableRes contentRes: Int,
    modifier: Modifier,
) {
    val context = LocalContext.current
    // The SVG decoder factory is attached per request, so the resource is decoded as SVG content.
    val request = ImageRequest.Builder(context)
        .data(contentRes)
        .decoderFactory(SvgDecoder.Factory())
        .build()
    val painter = rememberAsyncImagePainter(request)
    // A null description leaves the image out of accessibility output.
    Image(painter = painter, contentDescription = null, modifier = modifier)
}

@Composable
fun pageContent(page: OnboardingPage, modifier: Modifier = Modifier) {
    when (page) {
        OnboardingPage.FIRST -> pageWithDecor(page, modifier)
        // SECOND floats with fraction 0.25 and amplitude 6, while THIRD uses fraction 0.5 and the
        // default amplitude of 8.
        OnboardingPage.SECOND -> floatingPage(page, 0.25f, modifier, 6f)
        OnboardingPage.THIRD -> floatingPage(page, 0.5f, modifier)
    }
}

@Composable
fun floatingPage(
    page: OnboardingPage,
    maxSizeFraction: Float,
    modifier: Modifier,
    shadowAmplitude: Float = 8f,
) {
    val current = modifier.size(PageSize)

    // Remembered so the same layer block instance is passed on every recomposition; it keeps layer
    // clipping off so children may draw outside the box.
    val displacementMultiplier = remember<GraphicsLayerScope.() -> Unit> { { clip = false } }

    Box(modifier = current.graphicsLayer(displacementMultiplier)) {
        pageImage(page.backgroundRes, Modifier.fillMaxSize())

        pageImage(
            contentRes = page.foregroundRes,
            modifier = Modifier.fillMaxSize().onboardingFloaty(maxSizeFraction, shadowAmplitude, page.floatDuration),
        )
    }
}

@Composable
fun pageWithDecor(page: OnboardingPage, modifier: Modifier) {
    val current = modifier.size(PageSize)

    val displacementMultiplier = remember<GraphicsLayerScope.() -> Unit> { { clip = false } }

    // Children draw in declaration order, so the background is at the bottom, followed by the
    // border and the divider, with the foreground on top.
    Box(modifier = current.graphicsLayer(displacementMultiplier)) {

        pageImage(page.backgroundRes, Modifier.fillMaxSize())

        pageBorder(
            color = page.accentColor, modifier = Modifier.fillMaxSize(),
        )

        pageDivider(
            modifier = Modifier.fillMaxSize().onboardingDecor(),
        )

        pageImage(
            contentRes = page.foregroundRes,
            modifier = Modifier.fillMaxSize().onboardingFloaty(0.5f, 8f, page.floatDuration),
        )
    }
}

@Composable
fun pageBorder(color: Color, modifier: Modifier) {
    val colorStart = AppColors.current.highlight
    val colorMid = AppColors.current.accent
    val onDraw = remember(color, colorStart, colorMid) {
        // Mode 0 draws a ring going from the theme highlight through the accent to the page's own
        // color.
        GradientDrawLambda(colorStart.value.toLong(), colorMid.value.toLong(), color.value.toLong(), 0)
    }
    Canvas(modifier = modifier, onDraw = onDraw)
}

@Composable
fun pageDivider(modifier: Modifier) {
    val start = AppColors.current.glow
    val end = AppColors.current.accent
    // Keyed on both theme colors, so the drawer is recreated only when they change.
    val onDraw = remember(start, end) {
        GlowDrawer(start, end, 0)
    }
    Canvas(modifier = modifier, onDraw = onDraw)
}
