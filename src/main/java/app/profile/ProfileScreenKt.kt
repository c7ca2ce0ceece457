/*
 * Provides small Compose helpers: a continue-button wrapper, an orientation-dependent spacing read
 * and an emptiness test built on it, a conditional shadow modifier, and a bounds mapper. The
 * mapper packs each pair of rectangle values into one Long before passing it to the coordinates,
 * then unpacks the mapped results.
 */
package app.profile

import android.content.Context
import android.content.res.Configuration
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.compose.foundation.layout.Box
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.Typography
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.ShadowGraphicsLayerElement
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.DefaultShadowColor
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.onboarding.ContinueButtonContent
import app.theme.AppColorScheme
import app.theme.AppColors
import app.theme.ThemeHolder
import app.theme.ThemeMode
import app.theme.themeValuesOf
import app.theme.AppThemeSurface

@JvmField
public var cachedInstance: V0.e_2? = null

@Composable
public fun ContinueButton(
    progress: Float,
    stepIndex: Int,
    onContinueClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    // The button is always laid out left-to-right.
    CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
        // The caller's modifier goes on the wrapping Box, so its size and padding apply around
        // ContinueButtonContent, which receives the other three arguments unchanged.
        Box(modifier) {
            ContinueButtonContent(progress, stepIndex, onContinueClick)
        }
    }
}

// Picks the horizontal or vertical component depending on the layout orientation.
public fun arrangementSpacing(
    state: f0.D_2
): Float {
    // Every orientation other than Horizontal takes the second branch.
    return if (state.k().e == Z.Y_2.Horizontal) {
        O0.b_2.d(state.o())
    } else {
        O0.b_2.e(state.o())
    }
}

public fun isEmptySize(
    state: f0.D_2
): Boolean {
    state.k()
    arrangementSpacing(state)
    // The negated comparison makes a NaN spacing count as empty too: 0f, -1f and NaN give true,
    // while 3f gives false.
    return !(arrangementSpacing(state) > 0.0f)
}

// Clipping is enabled whenever the elevation is positive.
public fun Modifier.shadowModifier(
    elevation: Dp,
    shape: Shape,
    ambientColor: Color = DefaultShadowColor,
    spotColor: Color = DefaultShadowColor
): Modifier {
    val clip: Boolean = elevation > 0.dp
    // Zero or negative elevation returns the receiver unchanged and adds no graphics layer; 4.dp
    // adds the element with clipping on.
    return if (elevation > 0.dp || clip) {
        this.then(ShadowGraphicsLayerElement(elevation, shape, clip, ambientColor, spotColor))
    } else {
        this
    }
}

// Maps both corners of the bounds through the coordinates and rebuilds the rectangle.
public fun mapBoundsToScreen(coordinates: f1.x): O0.c_2 {
    val bounds: O0.c_2 = f1.h0_2.f(coordinates)
    // Packs a point into one Long, with the raw bits of a in the high 32 bits and of b in the low
    // 32 bits; the mask keeps b's sign extension from overwriting a.
    val zero: Long = coordinates.g(
        (java.lang.Float.floatToRawIntBits(bounds.a).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(
            bounds.b
        ).toLong() and 0xFFFFFFFFL)
    )
    // The c and d pair is packed the same way and mapped separately.
    val one: Long = coordinates.g(
        (java.lang.Float.floatToRawIntBits(bounds.c).toLong() shl 32) or (java.lang.Float.floatToRawIntBits(
            bounds.d
        ).toLong() and 0xFFFFFFFFL)
    )
    // Each mapped Long is split back apart, the high 32 bits into the first float and the low 32
    // bits into the second, giving the mapped a,b pair followed by the mapped c,d pair.
    val rect: O0.c_2 = O0.c_2(
        java.lang.Float.intBitsToFloat((zero shr 32).toInt()),
        java.lang.Float.intBitsToFloat((zero and 0xFFFFFFFFL).toInt()),
        java.lang.Float.intBitsToFloat((one shr 32).toInt()),
        java.lang.Float.intBitsToFloat((one and 0xFFFFFFFFL).toInt())
    )
    return rect
}
