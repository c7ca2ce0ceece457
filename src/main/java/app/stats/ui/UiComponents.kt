/*
 * Compose pieces for picking one option from a list: a tappable row with a round check marker, a
 * bottom sheet that lists options and can filter them by typed text, a text input row with an
 * icon, and a small handle bar. SearchableDropdown holds the query state and passes it into
 * SearchField, which reports each edit back. The filtered list is recomputed from the items and
 * the query, and each option is drawn as a FilterChip. Tapping a chip calls onSelect and then
 * onDismiss, and a chip shows as selected when its label equals selectedText.
 */
package app.stats.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.theme.AppDimens
import app.theme.appColors
import com.quavevex.gam_iran.R
import com.quavevex.gam_iran.core.shared.util.PersianTextNormalizer

/**
 * Default rounded shape for non-square chips; FilterChip uses the smaller corner radius instead
 * when square is true.
 */
val ChipShape = RoundedCornerShape(AppDimens.cornerMedium)

// Only the top corners are rounded for the bottom sheet.
val SheetShape = RoundedCornerShape(topStart = AppDimens.cornerLarge, topEnd = AppDimens.cornerLarge)

/**
 * Selectable row whose look depends on two flags: selected picks the accent tint, and square
 * switches to a flatter variant with less padding, a smaller marker and smaller text.
 */
@Composable
fun FilterChip(
    label: String,
    selected: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    textColor: Color = appColors().accent,
    square: Boolean = false
) {
    val shape = if (square) RoundedCornerShape(AppDimens.cornerSmall) else ChipShape
    // Selected chips get a faint wash of textColor, 16% opaque on dark themes and 12% on light
    // ones. Unselected square chips are fully transparent, and unselected rounded ones use the
    // surface variant.
    val bg = if (selected) {
        textColor.copy(alpha = if (appColors().isDark) 0.16f else 0.12f)
    } else if (square) {
        Color.Transparent
    } else {
        appColors().surfaceVariant
    }
    // For an unselected square chip this gives a border alpha of 0, so the check below skips the
    // border entirely.
    val border = if (selected) {
        textColor.copy(alpha = 0.45f)
    } else if (square) {
        Color.Transparent
    } else {
        appColors().outline
    }
    val verticalPadding = if (square) AppDimens.spacingSmall else AppDimens.spacingMedium

    // Order matters: clip comes before background and border so both follow the rounded shape.
    // clickable comes before padding, so the padded area is also tappable and the ripple is
    // clipped.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(bg)
            // A fully transparent border is not drawn at all.
            .then(if (border.alpha > 0f) Modifier.border(1.dp, border, shape) else Modifier)
            .clickable(onClick = onClick)
            .padding(horizontal = AppDimens.spacingMedium, vertical = verticalPadding),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Round marker, 20dp for square chips and 22dp otherwise: filled with textColor when
        // selected, and only an outlined empty circle when not.
        Box(
            modifier = Modifier
                .size(if (square) 20.dp else 22.dp)
                .clip(CircleShape)
                .background(if (selected) textColor else Color.Transparent)
                .border(1.5.dp, if (selected) textColor else appColors().outline, CircleShape),
            contentAlignment = Alignment.Center
        ) {
            if (selected) {
                Icon(
                    painter = painterResource(R.drawable.ic_check_circle),
                    contentDescription = null,
                    modifier = Modifier.size(if (square) 11.dp else 12.dp),
                    tint = appColors().onAccent
                )
            }
        }
        // weight(1f) lets the label take the remaining width after the marker; text longer than
        // two lines is cut with an ellipsis.
        Text(
            text = label,
            modifier = Modifier.weight(1f),
            color = if (selected) textColor else appColors().textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = if (square) MaterialTheme.typography.bodyMedium else MaterialTheme.typography.titleSmall
        )
    }
}


/**
 * allowSearch defaults to true only when there are more than 8 items. With 9 items the search
 * field appears; with 8 it does not, and the query is then ignored.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun SearchableDropdown(
    label: String,
    items: ArrayList<SelectOption>,
    onSelect: (SelectOption) -> Unit,
    onDismiss: () -> Unit,
    modifier: Modifier = Modifier,
    selectedText: String,
    compact: Boolean = false,
    allowSearch: Boolean = items.size > 8,
    textColor: Color = appColors().accent,
    emptyText: String = "\u06af\u0632\u06cc\u0646\u0647\u200c\u0627\u06cc \u0645\u0648\u062c\u0648\u062f \u0646\u06cc\u0633\u062a"
) {
    // skipPartiallyExpanded makes the sheet open straight to its full height, with no half-open
    // stop.
    val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
    var query by remember { mutableStateOf("") }
    // Keyed on items and query, so the filter reruns only when either one changes, not on every
    // recomposition.
    val filtered = remember(items, query) {
        // A blank or whitespace-only query counts as no search, and every item is shown.
        if (allowSearch && query.isNotBlank()) {
            // The query and each label go through the same normalizer, so text that normalizes the
            // same way still matches; the match is a case-insensitive substring test.
            val nq = PersianTextNormalizer.normalize(query)
            items.filter { PersianTextNormalizer.normalize(it.label).contains(nq, ignoreCase = true) }
        } else {
            items
        }
    }
    ModalBottomSheet(
        onDismissRequest = onDismiss,
        modifier = modifier,
        sheetState = sheetState,
        shape = SheetShape,
        containerColor = appColors().sheetBackground,
        dragHandle = { Divider() }
    ) {
        Column(
            modifier = Modifier.padding(horizontal = AppDimens.spacingMedium),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall)
        ) {
            Text(
                text = label,
                color = appColors().textPrimary,
                style = MaterialTheme.typography.titleSmall
            )
            if (allowSearch) {
                SearchField(
                    value = query,
                    onValueChange = { input: String -> query = input }
                )
            }
            // When nothing matches, or items is empty, emptyText is shown in place of the list.
            if (filtered.isEmpty()) {
                Text(
                    text = emptyText,
                    color = appColors().textSecondary,
                    style = MaterialTheme.typography.bodyMedium
                )
            } else {
                LazyColumn(verticalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall)) {
                    // Selection is matched by label text, not by identity, so two options with the
                    // same label as selectedText would both appear selected. onSelect runs before
                    // onDismiss, so the caller has the choice before the sheet is asked to close.
                    items(filtered) { option ->
                        FilterChip(
                            label = option.label,
                            selected = option.label == selectedText,
                            onClick = {
                                onSelect(option)
                                onDismiss()
                            },
                            textColor = textColor,
                            square = compact
                        )
                    }
                }
            }
        }
    }
}


/**
 * Stateless input row: it shows whatever value it is given and only reports edits. Unless the
 * caller feeds the new text back into value, typing has no visible effect.
 */
@Composable
fun SearchField(
    value: String,
    onValueChange: (String) -> Unit,
    modifier: Modifier = Modifier,
    placeholder: String = "\u062c\u0633\u062a\u062c\u0648\u2026"
) {
    val shape = RoundedCornerShape(AppDimens.cornerMedium)
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(shape)
            .background(appColors().surfaceVariant)
            .border(1.dp, appColors().outline, shape)
            .padding(horizontal = AppDimens.spacingMedium, vertical = AppDimens.spacingMedium),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Icon(
            painter = painterResource(R.drawable.search_icon),
            contentDescription = null,
            modifier = Modifier.size(18.dp),
            tint = appColors().textSecondary,
        )
        BasicTextField(
            value = value,
            onValueChange = { onValueChange(it) },
            modifier = Modifier.weight(1f),
            textStyle = MaterialTheme.typography.bodyMedium.copy(color = appColors().textPrimary),
            singleLine = true,
            cursorBrush = SolidColor(appColors().cursor),
            decorationBox = { inner ->
                Box {
                    // The placeholder is shown only while value is empty. It sits in the same Box
                    // under the inner field, so the cursor draws over it.
                    if (value.isEmpty()) {
                        Text(
                            text = placeholder,
                            color = appColors().outline,
                            style = MaterialTheme.typography.titleSmall,
                        )
                    }
                    inner()
                }
            }
        )
    }
}


// Handle bar shown at the top of the bottom sheet.
@Composable
fun Divider(modifier: Modifier = Modifier) {
    // Full-width box that only adds vertical spacing and centres the bar inside it.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = AppDimens.spacingMedium, bottom = AppDimens.spacingSmall),
        contentAlignment = Alignment.Center
    ) {
        // 40dp wide by 4dp high; CircleShape on this short box rounds both ends into a pill.
        Box(
            modifier = Modifier
                .width(40.dp)
                .height(4.dp)
                .clip(CircleShape)
                .background(appColors().outline)
        )
    }
}
