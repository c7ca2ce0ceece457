/*
 * Hosts the profile edit route as one composable. It reads the view model's state, handles its
 * one-shot events in a coroutine, and passes most screen callbacks straight to view-model methods.
 * The help sheet is local UI state in a remembered ScreenInfoState, separate from the view model,
 * and is drawn over the screen only while it holds info. The file annotation names the JVM class
 * that holds these top-level functions CommonUtils.
 */
@file:JvmName("CommonUtils")

package app.common

import android.widget.Toast
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.profile.ProfileEditScreen
import app.player2.DismissibleSheet
import app.profile.ui.ProfileEvent
import app.profile.ui.ProfileScreenConfig
import app.profile.ui.ProfileViewModel

/**
 * The profile route: binds ProfileViewModel
 * to ProfileEditScreen. Messages show as a toast; once logout is done onNavigateToLogin runs. The
 * info button opens the profile's help sheet.
 */
@Composable
fun showProfileScreen(
    onNavigateToLogin: () -> Unit,
    onBack: () -> Unit,
    viewModel: ProfileViewModel = viewModel(),
) {
    // collectAsState with no initial value works on a StateFlow, so the flow's current value is
    // the first one read.
    val state by viewModel.state.collectAsState()
    // Read during composition so the event handler below can show a toast from the coroutine.
    val context = LocalContext.current
    val screenInfoState = rememberScreenInfoState()
    // Keyed on the view model, so collection starts once and restarts only for a different
    // instance; it is cancelled when the route leaves the composition.
    LaunchedEffect(viewModel) {
        // Events are handled one at a time, in the order they arrive.
        viewModel.events.collect { event ->
            when (event) {
                is ProfileEvent.ShowMessage -> Toast.makeText(context, event.message, Toast.LENGTH_SHORT).show()
                // A finished save needs no action from this route.
                ProfileEvent.SaveCompleted -> Unit
                ProfileEvent.NavigateToLogin -> onNavigateToLogin()
            }
        }
    }
    // While this route is composed, system back runs onBack instead of the default back handling.
    BackHandler(onBack = onBack)
    ProfileEditScreen(
        state = state,
        // The profile's help page.
        onInfoClick = { screenInfoState.updateInfo(ProfileScreenConfig.profileScreen) },
        onDailyGoalChange = viewModel::onDailyGoalChange,
        onHeightChange = viewModel::onHeightChange,
        onWeightChange = viewModel::onWeightChange,
        onNationalIdChange = viewModel::onNationalIdChange,
        onAddressChange = viewModel::onAddressChange,
        onPostalCodeChange = viewModel::onPostalCodeChange,
        onFirstNameChange = viewModel::onFirstNameChange,
        onLastNameChange = viewModel::onLastNameChange,
        onBirthDateSelected = viewModel::onBirthDateSelected,
        onOpenSheet = viewModel::openSheet,
        onDismissSheet = viewModel::dismissSheet,
        onProvinceSelected = viewModel::onProvinceSelected,
        onCitySelected = viewModel::onCitySelected,
        onDistrictSelected = viewModel::onDistrictSelected,
        onRuralDistrictSelected = viewModel::onRuralDistrictSelected,
        onVillageSelected = viewModel::onVillageSelected,
        onOrganizationSelected = viewModel::onOrganizationSelected,
        onActivityPatternSelected = viewModel::onActivityPatternSelected,
        onGenderSelected = viewModel::onGenderSelected,
        onSave = viewModel::save,
        onLogoutClick = viewModel::onLogoutClick,
        onLogoutConfirm = viewModel::onLogoutConfirm,
        onLogoutDismiss = viewModel::onLogoutDismiss,
        onRetry = viewModel::retry,
        onAvatarClick = rememberAvatarPicker(viewModel::onAvatarCropped),
    )
    // Drawn after the screen so it sits on top; passing hide lets the sheet clear the holder that
    // shows it.
    screenInfoState.currentInfo?.let { info ->
        DismissibleSheet(info, screenInfoState::hide)
    }
}
