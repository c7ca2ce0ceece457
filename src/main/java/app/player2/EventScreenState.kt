/*
 * These composables turn an EventUiState into the event detail screen. ScreenState chooses a view
 * for each state: the progress indicator while loading, the error page through TitleBar, or
 * LoadedContent once the event is ready. LoadedContent draws the content and then opens the
 * select, date and unregister dialogs that the ready state asks for. Every user action is passed
 * up through callbacks, so the screen keeps no event data of its own. It holds only a scroll state
 * and a buttons position, and it shares both with EventDetailContent so that a scroll-to-form
 * request moves the same list the content draws.
 */
package app.player2

import androidx.compose.foundation.background
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import app.theme.AppColors
import app.eventdetail.ErrorState
import app.eventdetail.EventUiState
import app.eventdetail.LoadingState
import app.eventdetail.ReadyState
import app.form.FormFieldDef
import app.form.FormOptionDef
import app.eventdetail.EventDetailContent
import app.formcheck.hasNonEmptyItems
import app.ui.components.ProvideLtrContent
import app.ui.screens.ConfirmDialog

// The event detail screen's states (EventDetailScreen).

@Composable
private fun TitleBar(
    title: String,
    onBack: () -> Unit,
    onInfo: () -> Unit,
    onRetry: () -> Unit
) {
    // The error page is drawn on the theme background inside ProvideLtrContent, which is the same
    // wrapper LoadedContent uses for the ready content.
    ProvideLtrContent(modifier = Modifier.background(AppColors.current.background, RectangleShape)) {
        // The title parameter carries ErrorState.message and is shown as the page's centred
        // message, and onRetry goes to the retry button.
        ScreenContent(title, onInfo, onRetry)
    }
}

/**
 * Draws a ReadyState as the content with any open dialogs on top. The select dialog, the date
 * dialog and the unregister confirmation are checked one by one, so more than one can show if the
 * state sets more than one.
 */
@Composable
private fun LoadedContent(
    state: ReadyState,
    onBack: () -> Unit,
    onInfoClick: () -> Unit,
    onJoinClick: () -> Unit,
    onFormValueChange: (FormFieldDef, Any?) -> Unit,
    onSelectClick: (FormFieldDef) -> Unit,
    onSelectOption: (FormFieldDef, String) -> Unit,
    onSelectDismiss: () -> Unit,
    onSelectReload: (FormFieldDef) -> Unit,
    onDateClick: (FormFieldDef) -> Unit,
    onDateSelect: (FormFieldDef, String) -> Unit,
    onDateDismiss: () -> Unit,
    onAction: () -> Unit,
    onConfirmUnregister: () -> Unit,
    onDismissUnregister: () -> Unit
) {
    val content = state.content
    // A null dynamicForm counts as no form. Only a form whose items are not empty turns on the
    // scroll-to-form effect, and the result is also passed to EventDetailContent.
    val hasDynamicForm = content.dynamicForm?.let { it.hasNonEmptyItems() } ?: false

    // It is read here because EventDetailContent takes the context as a parameter.
    val context = LocalContext.current

    // Compute active data for selection dialog
    val activeField = state.activeSelectField
    // Both a missing field and a missing key give an empty list, so the dialog always gets a list.
    val activeOptions = activeField?.let { state.selectOptions[it.key] ?: emptyList() } ?: emptyList()
    // This is null when no select field is open or when the field's key has no entry in
    // selectFieldStates, and the dialog then gets a null state.
    val activeOptionsState = activeField?.let { state.selectFieldStates[it.key] }

    val activeDateField = state.activeDateField

    // It is created here and passed to EventDetailContent, so the scroll effect below animates the
    // same scroll that the content uses.
    val scrollState = rememberScrollState()

    // It is remembered so its value survives recomposition. It is handed to EventDetailContent
    // together with the scroll state, and its int value is the scroll target.
    val buttonsPosition = remember { mutableIntStateOf(0) }

    LaunchedEffect(content.id, state.canUnregister, content.isJoined, hasDynamicForm) {
    }

    // Keyed on the request, so each new request value scrolls again. buttonsPosition stays 0 until
    // something writes it, and then the scroll goes to the top.
    LaunchedEffect(state.scrollToFormRequest) {
        // Bring the form buttons into view when a scroll is requested
        if (state.scrollToFormRequest != null && hasDynamicForm) {
            scrollState.animateScrollTo(buttonsPosition.intValue)
        }
    }

    ProvideLtrContent(modifier = Modifier.background(AppColors.current.background, RectangleShape)) {
        // EventDetailContent gets both scrollState and buttonsPosition, so the scroll effect above
        // and the content refer to the same list and the same position holder.
        EventDetailContent(
            scrollState,
            160.dp,
            content,
            context,
            onInfoClick,
            state,
            hasDynamicForm,
            onFormValueChange,
            onSelectClick,
            onDateClick,
            onAction,
            buttonsPosition,
            onJoinClick
        )
    }

    // Selection, date and confirmation dialogs
    activeField?.let { field ->
        val selectedValue = state.formValues[field.key]
        // A chosen option is reported as its id turned to a string, and a null option as an empty
        // string, so an id of 7 reaches onSelectOption as "7". Reload is bound to the open field.
        SearchableSelectionDialog(
            field,
            activeOptions,
            activeOptionsState,
            onSelectDismiss,
            { option: FormOptionDef? -> onSelectOption(field, option?.id?.toString().orEmpty()) },
            { onSelectReload(field) },
            selectedValue
        )
    }

    // The stored form value is turned to text for the dialog. A missing value gives null, and the
    // dialog shows that as empty text.
    activeDateField?.let { field ->
        val selectedValue = state.formValues[field.key]?.toString()
        DateSelectionDialog(
            field,
            selectedValue,
            onDateDismiss,
            { value: String -> onDateSelect(field, value) }
        )
    }

    // Nothing here hides the dialog itself. It goes away only when a later state has
    // showUnregisterConfirm set to false.
    if (state.showUnregisterConfirm) {
        ConfirmDialog(
            onConfirm = onConfirmUnregister,
            onDismiss = onDismissUnregister
        )
    }
}

/**
 * onRetry reaches only the error page. The join, form, select, date, action and unregister
 * callbacks reach only the ready content.
 */
@Composable
fun ScreenState(
    state: EventUiState,
    onBack: () -> Unit,
    onInfoClick: () -> Unit,
    onRetry: () -> Unit,
    onJoinClick: () -> Unit,
    onFormValueChange: (FormFieldDef, Any?) -> Unit,
    onSelectClick: (FormFieldDef) -> Unit,
    onSelectOption: (FormFieldDef, String) -> Unit,
    onSelectDismiss: () -> Unit,
    onSelectReload: (FormFieldDef) -> Unit,
    onDateClick: (FormFieldDef) -> Unit,
    onDateSelect: (FormFieldDef, String) -> Unit,
    onDateDismiss: () -> Unit,
    onAction: () -> Unit,
    onConfirmUnregister: () -> Unit,
    onDismissUnregister: () -> Unit
) {
    when (state) {
        // LoadingState is matched by equality rather than by type, and it shows the centred
        // progress indicator.
        LoadingState -> LoadingContent()
        is ErrorState -> TitleBar(state.message, onBack, onInfoClick, onRetry)
        is ReadyState -> LoadedContent(
            state = state,
            onBack = onBack,
            onInfoClick = onInfoClick,
            onJoinClick = onJoinClick,
            onFormValueChange = onFormValueChange,
            onSelectClick = onSelectClick,
            onSelectOption = onSelectOption,
            onSelectDismiss = onSelectDismiss,
            onSelectReload = onSelectReload,
            onDateClick = onDateClick,
            onDateSelect = onDateSelect,
            onDateDismiss = onDateDismiss,
            onAction = onAction,
            onConfirmUnregister = onConfirmUnregister,
            onDismissUnregister = onDismissUnregister
        )
    }
}
