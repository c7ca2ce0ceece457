/*
 * Resolves the light or dark palette and themes the app's content with it. The user's choice lives
 * in ThemeHolder's flow. ThemedContent collects it and combines System mode with the device's
 * night flag. It then picks AppColors.dark or light, builds typography from that palette and
 * updates the system bars after composition. The palette, right-to-left layout and body text style
 * are provided as composition locals, and AppThemeSurface then turns the palette into a Material
 * colour scheme under a full-size background Surface. AppTheme's invoke is the entry point and
 * only delegates to ThemedContent.
 */
package app.theme

import android.content.res.Configuration
import android.view.View
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.LocalTextStyle
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Typography
import androidx.compose.material3.darkColorScheme
import androidx.compose.material3.lightColorScheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.unit.LayoutDirection
import app.ui.compose.SystemBarAction
import kotlinx.coroutines.flow.MutableStateFlow

enum class ThemeMode { Light, Dark, System }

/** The user's light/dark choice; [ThemeMode.System] follows the device's night mode. */
object ThemeHolder {
    /**
     * Starts as System. Setting a new value recomposes every ThemedContent collecting it, so the
     * theme switches live.
     */
    val themeMode = MutableStateFlow(ThemeMode.System)
}

/** The app theme: `AppTheme { content }` themes [content]; `AppTheme.colors` is the scheme in use. */
object AppTheme {
    val colors: AppColorScheme
        /**
         * Reads whatever palette the nearest ThemedContent provided, so it is only meaningful
         * inside AppTheme content.
         */
        @Composable @ReadOnlyComposable get() = AppColors.local.current

    @Composable
    operator fun invoke(content: @Composable () -> Unit) {
        ThemedContent(content)
    }
}

/** Material theme built from [colors] and [typography], with a background [Surface] under [content]. */
@Composable
fun AppThemeSurface(colors: AppColorScheme, typography: Typography, content: @Composable () -> Unit) {
    // Keyed on colors, so the Material scheme is rebuilt only when the palette switches between
    // light and dark.
    val colorScheme = remember(colors) { colors.toMaterialColorScheme() }
    MaterialTheme(colorScheme = colorScheme, typography = typography) {
        Surface(
            modifier = Modifier.fillMaxSize(),
            color = colors.background,
            contentColor = colors.textPrimary,
            content = content,
        )
    }
}

@Composable
public fun ThemedContent(
    content: @Composable () -> Unit
) {
    val themeMode: ThemeMode by ThemeHolder.themeMode.collectAsState()
    // Masking keeps only the night bits of uiMode, so other mode flags do not affect the
    // comparison.
    val uiMode: Int = LocalConfiguration.current.uiMode and Configuration.UI_MODE_NIGHT_MASK
    val isSystemNight = uiMode == Configuration.UI_MODE_NIGHT_YES
    // For example, System mode on a device in night mode gives isDark true, while Light mode gives
    // false whatever the device uses.
    val isDark = when (themeMode) {
        ThemeMode.Light -> false
        ThemeMode.Dark -> true
        ThemeMode.System -> isSystemNight
    }
    val colors: AppColorScheme = if (isDark) AppColors.dark else AppColors.light
    val themeValues: Typography = remember(colors) { themeValuesOf(colors) }
    val view: View = LocalView.current
    // Edit mode (layout previews) skips the system bar update.
    if (!view.isInEditMode) {
        // SideEffect runs after every successful composition, so the bars are updated again
        // whenever colors or isDark change.
        SideEffect {
            SystemBarAction(1, view, colors, isDark)()
        }
    }
    // The app content is laid out right-to-left.
    CompositionLocalProvider(
        AppColors.local provides colors,
        LocalLayoutDirection provides LayoutDirection.Rtl,
        LocalTextStyle provides themeValues.bodyLarge
    ) {
        AppThemeSurface(colors, themeValues, content)
    }
}

/**
 * Starts from Material's default dark or light scheme, so any role not listed here keeps its
 * default. surfaceTint is set to primary.
 */
private fun AppColorScheme.toMaterialColorScheme(): ColorScheme =
    (if (isDark) darkColorScheme() else lightColorScheme()).copy(
        primary = primary,
        onPrimary = onPrimary,
        primaryContainer = primaryContainer,
        surfaceTint = primary,
        secondary = secondary,
        tertiary = tertiary,
        background = background,
        onBackground = onBackground,
        surface = surface,
        onSurface = onSurface,
        surfaceVariant = surfaceVariant,
        onSurfaceVariant = onSurfaceVariant,
        outline = outline,
        error = error,
    )
