/*
 * Runs the event detail screen. The view model's UI state is collected only while the screen is at
 * least started, then handed to ScreenState together with callbacks that forward user actions to
 * the view model. Two effects keyed on the view model consume its navigation actions and its
 * messages, and a sheet state shows the info sheet while it holds content. collectWithLifecycle
 * turns a StateFlow into Compose state that pauses collection below a lifecycle state and resumes
 * it on return.
 */
package app.util2

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.SnackbarHost
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.repeatOnLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.eventdetail.ChallengeStrings
import app.eventdetail.ErrorState
import app.eventdetail.EventDetailViewModel
import app.eventdetail.LoadingState
import app.eventdetail.ReadyState
import app.eventdetail.ShowSnackbar
import app.player2.DismissibleSheet
import app.player2.TrackScreenVisit
import app.player2.rememberSheetState
import app.player2.ScreenState
import app.stats.ui.LocalErrorReporter
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

// The event detail screen and its state collector.
@Composable
fun EventDetailScreen(
    onBack: () -> Unit,
    onNavigateToProfile: () -> Unit,
    viewModel: EventDetailViewModel = viewModel()
) {
    // The delegate reads the state returned by collectWithLifecycle, so each emission recomposes
    // this screen.
    val uiState by viewModel.uiStateFlow.collectWithLifecycle()
    val errorReporter = LocalErrorReporter.current
    val sheetState = rememberSheetState()

    // The visit tracker is told whether the state is loading and whether it has settled as ready
    // or error.
    TrackScreenVisit(
        "EventDetail",
        uiState is LoadingState,
        uiState is ReadyState || uiState is ErrorState
    )
    BackHandler(onBack = onBack)

    // Only the profile route navigates; any other destination goes to the error reporter. Keying
    // on the view model starts collection once per view model instance.
    LaunchedEffect(viewModel) {
        viewModel.navigationActions.collect { destination ->
            when (destination.route) {
                app.navigation.Routes.PROFILE -> onNavigateToProfile()
                else -> errorReporter.report(destination)
            }
        }
    }

    // Controller: binds ViewModel state and actions to the view
    ScreenState(
        state = uiState,
        onBack = onBack,
        onInfoClick = { sheetState.updateInfo(ChallengeStrings.screenInfo) },
        onRetry = viewModel::load,
        onJoinClick = viewModel::onJoinClick,
        onFormValueChange = { field, value -> viewModel.onFormFieldValueChange(value, field.key) },
        onSelectClick = viewModel::onSelectClick,
        onSelectOption = viewModel::onSelectOption,
        onSelectDismiss = viewModel::onSelectDismiss,
        onSelectReload = viewModel::onSelectRetry,
        onDateClick = viewModel::onDateClick,
        onDateSelect = viewModel::onDateSelected,
        onDateDismiss = viewModel::onDateDismiss,
        onAction = viewModel::onFormReset,
        onConfirmUnregister = viewModel::confirmUnregister,
        onDismissUnregister = viewModel::dismissUnregisterConfirm
    )

    // The view model's messages (join and leave results, the organisation notice) show as a
    // snackbar at the bottom; its send waits until they are taken here.
    val snackbarHostState = remember { SnackbarHostState() }
    // showSnackbar suspends until the snackbar is dismissed, so each message runs in its own
    // coroutine and collection keeps taking new ones. SnackbarHostState shows them one at a time.
    LaunchedEffect(viewModel) {
        viewModel.messages.collect { message ->
            if (message is ShowSnackbar) launch { snackbarHostState.showSnackbar(message.message) }
        }
    }
    SnackbarHost(snackbarHostState, Modifier.fillMaxSize().wrapContentHeight(Alignment.Bottom))

    // The info button fills the sheet state, and hide is passed as the dismiss callback.
    val sheet = sheetState.currentInfo
    if (sheet != null) {
        DismissibleSheet(sheet, sheetState::hide)
    }
}

@Composable
fun <T> StateFlow<T>.collectWithLifecycle(
    minActiveState: Lifecycle.State = Lifecycle.State.STARTED
): MutableState<T> {
    val lifecycleOwner = LocalLifecycleOwner.current
    val initialValue = value
    val lifecycle = lifecycleOwner.lifecycle
    val context: CoroutineContext = EmptyCoroutineContext
    // The state is seeded with the flow's value read during composition and is remembered without
    // a key. If the receiver flow changes, the effect below restarts, and the new flow's current
    // value replaces the old one.
    val state = remember { mutableStateOf(initialValue) }
    val flow = this
    LaunchedEffect(flow, lifecycle, minActiveState, context) {
        // repeatOnLifecycle cancels collection when the lifecycle drops below minActiveState and
        // starts it again on return. A StateFlow emits its current value to each new collector, so
        // the state catches up.
        lifecycle.repeatOnLifecycle(minActiveState) {
            flow.collect { state.value = it }
        }
    }
    return state
}
