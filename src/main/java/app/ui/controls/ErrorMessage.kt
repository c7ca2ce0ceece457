/*
 * Lays out the phone number field with the layout direction forced to left to right. Only when
 * showError is true and errorText is neither null nor blank does it add a row with a small
 * error-coloured dot and the message. The field's inputs pass straight through to
 * CountryCodePrefix, which is built and invoked anew on every run of the content.
 */
package app.ui.controls

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.currentComposer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.theme.AppDimens

/**
 * Shows the phone field and, under it, an optional error line. text and onValueChange become the
 * field's text and change callback.
 */
class ErrorMessage(
    val showError: Boolean,
    val errorText: String?,
    val shape: Shape,
    val borderColor: Color,
    val text: String,
    val onValueChange: (String) -> Unit,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // If the low two bits of changed equal 2 and the composer is skipping, neither the field
        // nor the error row is recomposed.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            // CountryCodePrefix is called with changed set to 0. Since 0 and 3 is not 2, its skip
            // check never applies, so the field recomposes whenever this content does.
            val content: @Composable () -> Unit = {
            // The phone field is always laid out left to right
            val layoutDirection = LocalLayoutDirection provides LayoutDirection.Ltr
            CompositionLocalProvider(layoutDirection) { CountryCodePrefix(shape, borderColor, text, onValueChange)(currentComposer, 0) }
            if (showError) {
                // This local text shadows the text property, so from here on it is the error
                // message, not the field value.
                val text = errorText
                // A message of only spaces counts as missing, so showError alone does not produce
                // an empty error row.
                if (text != null && !text.isBlank()) {
                    val smallSpacing = AppDimens.smallSpacing
                    val companion = Modifier
                    val topPadded = companion.padding(top = smallSpacing)
                    val centerVertically = Alignment.CenterVertically
                    Row(topPadded, Arrangement.Start, centerVertically) {
                    // Small dot in front of the message
                    Box(
                        companion.size(6.dp).clip(CircleShape).background(AppColors.current.error, RectangleShape)
                    )
                    val textStyle = MaterialTheme.typography.bodySmall
                    val messageColor = AppColors.current.errorTextColor
                    // The start padding puts smallSpacing between the dot and the message.
                    val textModifier = companion.padding(start = smallSpacing)
                    Text(text, textModifier, messageColor, style = textStyle)
                    }
                }
            }
            }
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(composer, 1)
        }
    }
}
