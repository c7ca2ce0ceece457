/*
 * Hosts the heart-rate measurement screen. It reads HeartRateViewModel's state, routes the camera
 * permission request through PermissionResultHandler and an activity-result launcher, and hands
 * HeartRateContent its callbacks. The help sheet and the permission prompt are drawn on top
 * whenever their holders have something to show.
 */
package app.factories

import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LocalLifecycleOwner
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.analytics.TrackScreenLoad
import app.common.rememberScreenInfoState
import app.home2.HomeTab
import app.measure.CameraPreviewCallback
import app.measure.HeartRateViewModel
import app.measure.ScreenConfig
import app.measure.VibrateOnFingerDetected
import app.player2.DismissibleSheet
import launcher.RequirementPromptDialog
import permissions2.PermissionResultHandler

// The heart-rate route's screen.

@Composable
fun showHomeScreen(
    onGoHome: () -> Unit,
    onNavigateToTab: (HomeTab) -> Unit,
    onNavigateToProfile: () -> Unit,
    viewModel: HeartRateViewModel = viewModel()
) {
    val uiState = viewModel.uiState.collectAsStateWithLifecycle()
    val messageHostState = rememberScreenInfoState()

    val context = LocalContext.current
    val permissionHelper = remember(context) { PermissionResultHandler(context) }
    // The granted flag from the system permission dialog is passed straight to the helper.
    val launcher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        permissionHelper.onPermissionResult(granted)
    }
    // Hands the launcher to the helper once per launcher instance
    remember(launcher) { permissionHelper.listener = launcher::launch }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Runs on first composition and again on each phase change, but not on other state changes.
    LaunchedEffect(uiState.value.phase) {
        VibrateOnFingerDetected(context, uiState).vibrate()
    }
    TrackScreenLoad("HeartRate", false, true)
    BackHandler(onBack = onGoHome)

    // The arguments are positional and their order matters: the info action, a camera-permission
    // request carrying a CameraPreviewCallback, cancel, a second CameraPreviewCallback, tab taps
    // and home. The Profile tab goes to onNavigateToProfile rather than onNavigateToTab.
    HeartRateContent(
        uiState.value,
        { messageHostState.updateInfo(ScreenConfig.screenInfo) },
        { permissionHelper.requestCamera(CameraPreviewCallback(viewModel, lifecycleOwner, 1)) },
        viewModel::cancelMeasurement,
        CameraPreviewCallback(viewModel, lifecycleOwner, 0),
        { tab -> if (tab == HomeTab.Profile) onNavigateToProfile() else onNavigateToTab(tab) },
        onGoHome
    )

    val message = messageHostState.currentInfo
    if (message != null) {
        DismissibleSheet(message, messageHostState::hide)
    }
    // The prompt shows while the helper's state holds a value; both confirm and dismiss go back to
    // the helper.
    permissionHelper.state.value?.let { RequirementPromptDialog(it, permissionHelper::confirm, permissionHelper::dismiss) }
}
