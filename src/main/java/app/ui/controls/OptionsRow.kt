/*
 * Draws a full-width row of five fixed-size code cells with SpaceBetween spacing; each cell is a
 * single-line BasicTextField whose text comes from items by position. Border and text colours
 * follow status, whether the cell holds text, and whether it is selectedIndex. Each cell is bound
 * to the focusRequesters entry at its index. It also gets three remembered handlers,
 * ItemFocusCallback, EmptyFieldBackspaceHandler and DigitFilterCallback, each given that index and
 * the matching callbacks, so focus, key and text events reach the caller tagged with the cell
 * position.
 */
package app.ui.controls

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.input.key.onKeyEvent
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import app.ui.focus.ItemFocusCallback
import app.theme.AppColors
import app.theme.AppDimens

/**
 * Instances are invoked as functions with a composer and a changed value, and every constructor
 * value is read again on each call.
 */
class OptionsRow(
    val items: List<String>,
    val selectedIndex: Int,
    val status: DigitVisualState,
    val focusRequesters: List<FocusRequester>,
    val onItemSelected: (Int) -> Unit,
    val onItemSubmit: (Int) -> Unit,
    val onItemChanged: (String) -> Unit,
    val onAction: (Int, String) -> Unit,
) : (Composer, Int) -> Unit {

    override fun invoke(composer: Composer, changed: Int) {
        // When the low two bits of changed equal 2 and the composer is skipping, no cells are
        // built.
        if ((changed and 3) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val content: @Composable () -> Unit = {
            val companion = Modifier
            val fillMaxWidth = companion.fillMaxWidth()
            Row(fillMaxWidth, horizontalArrangement = Arrangement.SpaceBetween, verticalAlignment = Alignment.Top) {
            // One cell per digit of the code
            for (index in 0 until 5) {
                // getOrNull turns missing entries into empty cells, so a list shorter than five
                // still draws five cells, and entries past the fifth are never shown.
                val str = items.getOrNull(index) ?: ""
                val isSelected = selectedIndex == index
                val currentStatus = status
                val borderColor: Color
                // Status wins over everything else, and having text beats being selected, so a
                // selected cell that already holds a digit gets the faded border, not full
                // primary.
                if (currentStatus == DigitVisualState.Error) {
                    borderColor = AppColors.current.error
                } else if (currentStatus == DigitVisualState.Success) {
                    borderColor = AppColors.current.primary
                } else if (str.length > 0) {
                    // Filled cells use primary at 0.6f alpha, so they differ from the selected
                    // border, which uses primary as is.
                    borderColor = AppColors.current.primary.copy(alpha = 0.6f)
                } else if (isSelected) {
                    borderColor = AppColors.current.primary
                } else {
                    borderColor = AppColors.current.outline
                }
                // Text colour is picked by the status ordinal rather than by name: 1 gives error,
                // 2 gives primary, and any other value gives onSurface.
                val ordinal = currentStatus.ordinal
                val textColor: Color
                if (ordinal == 1) {
                    textColor = AppColors.current.error
                } else if (ordinal == 2) {
                    textColor = AppColors.current.primary
                } else {
                    textColor = AppColors.current.onSurface
                }
                val shape = RoundedCornerShape(AppDimens.cornerRadius)
                // focusRequesters is indexed directly, so it must hold at least five entries or
                // this throws IndexOutOfBoundsException.
                val focusModifier = companion.width(52.dp).height(56.dp).focusRequester(focusRequesters[index])
                val focusCallback = onItemSelected
                // The focus callback is rebuilt only when onItemSelected or index changes.
                // Otherwise the stored instance is reused.
                val onFocusChanged = remember(focusCallback, index) { ItemFocusCallback(focusCallback, index) }
                val focusChangedModifier = focusModifier.onFocusChanged(onFocusChanged)
                val submitCallback = onItemSubmit
                // str is part of the key, so the key handler is rebuilt whenever the cell's text
                // changes and always sees its current contents.
                val onKeyEvent = remember(str, index, submitCallback) { EmptyFieldBackspaceHandler(index, str, submitCallback) }
                val cellModifier = focusChangedModifier.onKeyEvent(onKeyEvent)
                    .clip(shape)
                    .background(AppColors.current.surface, shape)
                    .border(1.dp, borderColor, shape)
                // TextDirection.Ltr keeps the digits left to right inside the centred cell,
                // whatever the surrounding layout direction.
                val textStyle = MaterialTheme.typography.headlineMedium.copy(
                    color = textColor, textAlign = TextAlign.Center, textDirection = TextDirection.Ltr
                )
                // NumberPassword requests a numeric keypad.
                val keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.NumberPassword)
                val cursorBrush = SolidColor(AppColors.current.primary)
                val changeCallback = onItemChanged
                val actionCallback = onAction
                // All three captured values feed the key. Leaving one out would keep a handler
                // bound to a stale callback or index.
                val onValueChange = remember(changeCallback, actionCallback, index) {
                    DigitFilterCallback(changeCallback, actionCallback, index)
                }
                // The cell shows str as given, with no visual transformation, and typed input
                // reaches the caller only through DigitFilterCallback.
                BasicTextField(
                    value = str, onValueChange = onValueChange, modifier = cellModifier, readOnly = false,
                    textStyle = textStyle, keyboardOptions = keyboardOptions, singleLine = true,
                    cursorBrush = cursorBrush,
                    decorationBox = { innerTextField -> Box(contentAlignment = Alignment.Center) { innerTextField() } },
                )
            }
            }
            }
            // The content lambda runs directly on this composer with a changed value of 1.
            @Suppress("UNCHECKED_CAST")
            (content as (Composer, Int) -> Unit).invoke(composer, 1)
        }
    }
}
