/*
 * Defines the app's palette as one immutable data class whose many role colours fall back to a
 * small set of base colours, builds a light and a dark instance, and exposes the active one
 * through a static composition local. Composables read it through the accessors on AppColors or
 * through appColors(); every accessor returns the same local value, so they differ only in call
 * form. Because the local is static, providing a different scheme recomposes the whole subtree
 * under the provider rather than tracking individual readers.
 */
package app.theme

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Immutable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.graphics.Color

/**
 * The app's colours. The first group is set per theme; the roles after it default to one of those,
 * so [AppColors.light] and [AppColors.dark] only name the base colours.
 */
@Immutable
data class AppColorScheme(
    val isDark: Boolean,
    val primary: Color,
    val onPrimary: Color,
    val primarySoft: Color,
    val primaryContainer: Color,
    val primaryLight: Color,
    val secondary: Color,
    val tertiary: Color,
    val accent: Color,
    val onAccent: Color,
    val accentContainer: Color,
    val accentVariant: Color,
    val background: Color,
    val surface: Color,
    val surfaceVariant: Color,
    val textPrimary: Color,
    val textSecondary: Color,
    val outline: Color,
    val track: Color,
    val muted: Color,
    val disabledText: Color,
    val skeleton: Color,
    val error: Color,
    val warning: Color,
    val success: Color,
    val info: Color,
    val highlight: Color,
    val lime: Color,
    val coral: Color,
    val violet: Color,
    val caloriesAccent: Color,
    val sleepAccent: Color,
    val water: Color,
    val onWater: Color,
    val mediaBackground: Color = Color.Black,
    val shadowColor: Color = Color.Black,
    val ripple: Boolean = true,
    // Text
    val text: Color = textPrimary,
    val title: Color = textPrimary,
    val onBackground: Color = textPrimary,
    val onSurface: Color = textPrimary,
    val onSurfaceText: Color = textPrimary,
    val body: Color = textSecondary,
    val subtitle: Color = textSecondary,
    val onSurfaceVariant: Color = textSecondary,
    val mutedText: Color = textSecondary,
    val iconTint: Color = textSecondary,
    val indicator: Color = textSecondary,
    // Containers and lines
    val card: Color = surface,
    val cardBackground: Color = surface,
    val sheetBackground: Color = surface,
    val sheetContainer: Color = surface,
    val inputBackground: Color = surfaceVariant,
    val closeButtonBackground: Color = surfaceVariant,
    val border: Color = outline,
    val cardBorder: Color = outline,
    val divider: Color = outline,
    // Accents, gauges and progress
    val accentIcon: Color = accent,
    val cursor: Color = primary,
    val glow: Color = primaryLight,
    val danger: Color = error,
    val gaugeStart: Color = primaryLight,
    val gaugeEnd: Color = primary,
    val gaugeBackground: Color = track,
    val progressColor: Color = primary,
    val progressStart: Color = primaryLight,
    val progressEnd: Color = primary,
    val progressTrack: Color = track,
    val progressThumb: Color = surface,
    // Text, shadow, status and accents
    val primaryText: Color = textPrimary,
    val secondaryText: Color = textSecondary,
    val textColor: Color = textPrimary,
    val subtleText: Color = muted,
    val shadow: Color = shadowColor,
    val positive: Color = success,
    val pending: Color = warning,
    val errorTextColor: Color = error,
    val primaryAccent: Color = primary,
    val secondaryAccent: Color = secondary,
    val tertiaryAccent: Color = tertiary,
) {
    // Capitalised names some callers use; JvmName keeps their getters apart from the lower-case ones.
    @get:JvmName("getOnSurfaceAlias")
    val OnSurface: Color get() = onSurface

    // Reads through onSurfaceVariant, which defaults to textSecondary, so in the light scheme it
    // yields 0xFF5F6B66 unless a scheme passes onSurfaceVariant itself.
    @get:JvmName("getOnSurfaceVariantAlias")
    val OnSurfaceVariant: Color get() = onSurfaceVariant

    // Without the renamed getter both SurfaceVariant and surfaceVariant would compile to
    // getSurfaceVariant, and the class would not build.
    @get:JvmName("getSurfaceVariantAlias")
    val SurfaceVariant: Color get() = surfaceVariant
}

/** Holds the light and dark schemes and gives the one in use. */
object AppColors {
    /**
     * Only base colours are named, so each role follows its base: card is White from surface,
     * gaugeBackground is 0xFFDDE3E0 from track, and shadow is Black through shadowColor. Changing
     * a base here moves every role that defaults to it, but copy(textPrimary = ...) on a built
     * scheme does not, because copy passes each current property, leaving text, title and the rest
     * at the old value.
     */
    val light = AppColorScheme(
        isDark = false,
        primary = Color(0xFF2E7D32),
        onPrimary = Color.White,
        primarySoft = Color(0xFFE8F5E9),
        primaryContainer = Color(0xFFC8E6C9),
        primaryLight = Color(0xFF66BB6A),
        secondary = Color(0xFF3949AB),
        tertiary = Color(0xFF0277BD),
        accent = Color(0xFF00897B),
        onAccent = Color.White,
        accentContainer = Color(0xFFE0F2F1),
        accentVariant = Color(0xFF4DB6AC),
        background = Color(0xFFF5F7F6),
        surface = Color.White,
        surfaceVariant = Color(0xFFEDF1EF),
        textPrimary = Color(0xFF1B1F1D),
        textSecondary = Color(0xFF5F6B66),
        outline = Color(0xFFD5DDD9),
        track = Color(0xFFDDE3E0),
        muted = Color(0xFF8A9590),
        disabledText = Color(0xFF9AA5A0),
        skeleton = Color(0xFFE3E8E6),
        error = Color(0xFFD32F2F),
        warning = Color(0xFFEF6C00),
        success = Color(0xFF388E3C),
        info = Color(0xFF1976D2),
        highlight = Color(0xFFF57C00),
        lime = Color(0xFF7CB342),
        coral = Color(0xFFFF7043),
        violet = Color(0xFF7E57C2),
        caloriesAccent = Color(0xFFF4511E),
        sleepAccent = Color(0xFF5E35B1),
        water = Color(0xFF0288D1),
        onWater = Color.White,
    )

    /**
     * mediaBackground, shadowColor and ripple are left at their defaults, so dark matches light on
     * those three (Black, Black, true); divider, for example, resolves to outline 0xFF3A4540.
     */
    val dark = AppColorScheme(
        isDark = true,
        primary = Color(0xFF66BB6A),
        onPrimary = Color(0xFF0B1F0C),
        primarySoft = Color(0xFF1F3322),
        primaryContainer = Color(0xFF2E4A31),
        primaryLight = Color(0xFF81C784),
        secondary = Color(0xFF9FA8DA),
        tertiary = Color(0xFF4FC3F7),
        accent = Color(0xFF4DB6AC),
        onAccent = Color(0xFF002420),
        accentContainer = Color(0xFF15332F),
        accentVariant = Color(0xFF80CBC4),
        background = Color(0xFF0F1412),
        surface = Color(0xFF1A201D),
        surfaceVariant = Color(0xFF242C28),
        textPrimary = Color(0xFFE8EDEA),
        textSecondary = Color(0xFFA7B3AD),
        outline = Color(0xFF3A4540),
        track = Color(0xFF343D39),
        muted = Color(0xFF7D8983),
        disabledText = Color(0xFF6B7671),
        skeleton = Color(0xFF2A332F),
        error = Color(0xFFEF5350),
        warning = Color(0xFFFFB74D),
        success = Color(0xFF81C784),
        info = Color(0xFF64B5F6),
        highlight = Color(0xFFFFB74D),
        lime = Color(0xFFAED581),
        coral = Color(0xFFFF8A65),
        violet = Color(0xFFB39DDB),
        caloriesAccent = Color(0xFFFF8A65),
        sleepAccent = Color(0xFF9575CD),
        water = Color(0xFF4FC3F7),
        onWater = Color(0xFF00222E),
    )

    /** Provided by [AppTheme]; light outside it. */
    val local = staticCompositionLocalOf { light }

    /**
     * Reads the local provided by the nearest ancestor; it only reads and emits nothing, which is
     * why it can be marked ReadOnlyComposable, and it can be called only from composable code.
     */
    val current: AppColorScheme
        /**
         * Each read returns whichever scheme is provided at that point of the tree, so a nested
         * provider changes it for its subtree only.
         */
        @Composable @ReadOnlyComposable get() = local.current

    /**
     * Same value as current under another name; the two cannot differ, because both read local
     * directly.
     */
    val colors: AppColorScheme
        /**
         * Marked like current so callers in read-only composable functions can use it too.
         */
        @Composable @ReadOnlyComposable get() = local.current

    /** Call forms of [current] that some callers use. */
    @Composable @ReadOnlyComposable
    fun current(): AppColorScheme = local.current

    /**
     * Function forms are separate from the properties of the same name, since Kotlin allows a
     * property and a function to share a name.
     */
    @Composable @ReadOnlyComposable
    fun colors(): AppColorScheme = local.current

    /**
     * A third function name for the same local read; all five accessors here and appColors() below
     * return one object.
     */
    @Composable @ReadOnlyComposable
    fun palette(): AppColorScheme = local.current
}

/** The colour scheme in use. */
@Composable @ReadOnlyComposable
fun appColors(): AppColorScheme = AppColors.local.current
