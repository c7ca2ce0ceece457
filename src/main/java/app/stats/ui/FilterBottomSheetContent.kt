/*
 * Renders a modal bottom sheet for picking one option from a list, with an optional search field,
 * a loading state and an empty state. The caller owns all state. The search text lives in
 * valueState and is only written here. A pick is reported through onItemClick with the option's
 * key. The sheet closes only when the caller reacts to onDismiss. Each row is drawn by
 * OptionItemContent, which marks the row whose key equals selectedText.
 */
package app.stats.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.theme.AppDimens
import app.theme.appColors
import com.quavevex.gam_iran.R

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun FilterBottomSheetContent(
    accent: Color,
    title: String,
    items: List<SelectOption>,
    selectedText: String,
    onItemClick: (String) -> Unit,
    loading: Boolean,
    showValue: Boolean,
    valueState: MutableState<String>,
    emptyText: String,
    onDismiss: () -> Unit,
    results: ArrayList<String>
) {
    ModalBottomSheet(
        onDismissRequest = onDismiss
    ) {
        // The 72% height cap keeps the sheet the same size whether it is loading, empty or
        // listing. Every middle branch uses weight(1f) to fill the space between the title and the
        // close button, which keeps the button at the bottom. Bottom padding comes after
        // navigationBarsPadding, so it adds to the system inset rather than replacing it.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .fillMaxHeight(.72f)
                .padding(horizontal = AppDimens.extraLarge)
                .navigationBarsPadding()
                .padding(bottom = AppDimens.large)
        ) {
            Text(
                text = title,
                color = appColors().title,
                style = MaterialTheme.typography.titleMedium
            )

            Spacer(modifier = Modifier.height(AppDimens.large))

            // While loading, both the search field and the list are hidden, so nothing can be
            // typed or picked until loading becomes false.
            if (loading) {
                Box(
                    modifier = Modifier.fillMaxWidth().weight(1f),
                    contentAlignment = Alignment.Center
                ) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(28.dp),
                        color = appColors().accent
                    )
                }
            } else {
                if (showValue) {
                    // Each keystroke goes straight into the caller's state. The list below shows
                    // whatever items the caller passes, so narrowing it by this text happens
                    // outside this function.
                    SearchField(
                        value = valueState.value,
                        onValueChange = { valueState.value = it }
                    )

                    Spacer(modifier = Modifier.height(AppDimens.medium))
                }

                // results is read here only for its emptiness, and its contents are never
                // displayed.
                if (items.isEmpty()) {
                    Box(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        contentAlignment = Alignment.Center
                    ) {
                        // Nothing to choose from at all: show the caller's text; otherwise the search matched nothing.
                        Text(
                            text = if (results.isEmpty()) emptyText
                                   else "نتیجه‌ای یافت نشد",
                            color = appColors().body,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium
                        )
                    }
                } else {
                    LazyColumn(
                        modifier = Modifier.fillMaxWidth().weight(1f),
                        verticalArrangement = Arrangement.spacedBy(AppDimens.small),
                        contentPadding = PaddingValues(bottom = AppDimens.small)
                    ) {
                        // Tapping a row forwards the option's key, not its label, and the sheet
                        // stays open afterwards.
                        items(
                            items = items
                        ) { option ->
                            OptionItemContent(
                                option = option,
                                selectedValue = selectedText,
                                onSelect = onItemClick,
                                titleColor = accent
                            )
                        }
                    }
                }
            }

            // This uses the same callback as a swipe or scrim dismissal, so every way out of the
            // sheet behaves the same.
            TextButton(
                onClick = onDismiss,
                modifier = Modifier.align(Alignment.CenterHorizontally)
            ) {
                Text(text = stringResource(R.string.close))
            }
        }
    }
}
