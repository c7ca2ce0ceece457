package app.theme

import androidx.compose.material3.Typography
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.sp

/** The app's font: the system default. */
object AppFonts {
    @JvmField
    val fontFamily: FontFamily = FontFamily.Default
}

/** Text styles outside the Material scale. */
object AppTypography {
    /** The measured pulse on the result screen. */
    val resultBpm = TextStyle(
        fontFamily = AppFonts.fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 56.sp,
        lineHeight = 64.sp,
    )

    /** The pulse shown while measuring. */
    val liveBpm = TextStyle(
        fontFamily = AppFonts.fontFamily,
        fontWeight = FontWeight.Bold,
        fontSize = 36.sp,
        lineHeight = 44.sp,
    )
}

/**
 * The app's Material typography: the default scale in the system font. Its styles carry no colour, so
 * text takes the content colour of what it sits on and [colors] is not needed.
 */
@Suppress("UNUSED_PARAMETER")
fun themeValuesOf(colors: AppColorScheme): Typography = Typography()
