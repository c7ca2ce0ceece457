package app.ui.screens

import android.widget.Toast
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.profile.ui.ProfileViewModel2
import app.profile.ui2.renderProfileForm
import kotlinx.coroutines.flow.collectLatest

/**
 * The essential-profile sheet over the content host:
 * the view model waits for sign-in and shows the sheet while height or weight is missing. A failed
 * save's message shows as a toast.
 */
@Composable
fun EssentialProfileScreen(
  modifier: Modifier = Modifier,
  viewModel: ProfileViewModel2 = viewModel()
) {
  val state = viewModel.uiState.collectAsStateWithLifecycle()

  val context = LocalContext.current
  // Keyed on the view model, so collection restarts only when a different instance is passed.
  LaunchedEffect(viewModel) {
    // collectLatest cancels an unfinished handler when a newer message arrives.
    viewModel.eventFlow.collectLatest { message ->
      Toast.makeText(context, message.message, Toast.LENGTH_SHORT).show()
    }
  }

  renderProfileForm(
    state = state.value,
    onHeightChange = viewModel::onHeightChange,
    onWeightChange = viewModel::onWeightChange,
    onOpenPicker = viewModel::openPicker,
    onDismissPicker = viewModel::dismissPicker,
    onGenderSelected = viewModel::onGenderSelected,
    onProvinceSelected = viewModel::onProvinceSelected,
    onCitySelected = viewModel::onCitySelected,
    onOpenBirthDatePicker = viewModel::openBirthDatePicker,
    onDismissBirthDatePicker = viewModel::dismissBirthDatePicker,
    onBirthDateSelected = viewModel::onBirthDateSelected,
    onSave = viewModel::onSave,
    modifier = modifier
  )
}
