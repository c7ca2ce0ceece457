/*
 * Connects the settings cards to the view model. It collects the UI and save states with lifecycle
 * awareness and turns every UI callback into a change to one pending config. Save sends whatever
 * that config holds at the moment of the tap. A help sheet is drawn over the screen while the
 * remembered info state holds content.
 */
package app.ui.hydration

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewModelScope
import androidx.lifecycle.viewmodel.compose.viewModel
import app.common.rememberScreenInfoState
import app.player2.DismissibleSheet
import app.hydration.HydrationHelpers
import app.hydration2.ApiLoadCoroutine
import app.hydration2.HydrationSettingsViewModel
import app.hydration2.WaterSettingsContent
import app.ui.controls.HeartRateState
import hydration.HydrationConfig
import hydration.HydrationSettingsUiState
import hydration.ReminderMode
import kotlinx.coroutines.launch

/**
 * The water/settings destination: HydrationHelpers.HydrationSettingsScreen over the view model.
 * Every change edits the pending config (the view model's pendingConfig, the saved config until the
 * first change); saving uploads it (ApiLoadCoroutine) and then calls [onSaved]. The info button
 * opens the screen's help sheet (WaterSettingsContent).
 */
@Composable
fun HydrationSettingsScreen(onSaved: () -> Unit, viewModel: HydrationSettingsViewModel = viewModel()) {
    // Both flows are cast to the types the screen expects: uiState to a StateFlow of
    // HydrationSettingsUiState, and saveState further down to HeartRateState for the save button.
    @Suppress("UNCHECKED_CAST")
    val state by (viewModel.uiState as kotlinx.coroutines.flow.StateFlow<HydrationSettingsUiState>).collectAsStateWithLifecycle()
    val saveState by viewModel.saveState.collectAsStateWithLifecycle()
    // The info state survives recomposition and holds the sheet content from onInfoClick until
    // hide is called.
    val screenInfoState = rememberScreenInfoState()
    // Each edit builds on the pending config, so successive edits add up.
    val edit: ((HydrationConfig) -> HydrationConfig) -> Unit = { change ->
        val config = viewModel.pendingConfig.value as HydrationConfig? ?: state.config
        viewModel.pendingConfig.value = change(config)
    }
    // The goal slider and the preset chips both write goalMl. Hours are formatted as "HH:00", so 7
    // becomes "07:00", which HourRow reads back by taking the text before the colon. The mode
    // arrives as a raw string and is parsed with ReminderMode.parse. Save reads the same
    // pending-or-saved config and launches in viewModelScope, a scope that is not tied to this
    // composable's composition.
    HydrationHelpers.HydrationSettingsScreen(
        state = state,
        saveButtonState = saveState as HeartRateState,
        onInfoClick = { screenInfoState.updateInfo(WaterSettingsContent.content) },
        onGoalChange = { ml -> edit { it.copy(goalMl = ml) } },
        onGoalPreset = { ml -> edit { it.copy(goalMl = ml) } },
        onCupMlChange = { ml -> edit { it.copy(cupMl = ml) } },
        onFromTimeChange = { hour -> edit { it.copy(fromTime = "%02d:00".format(hour)) } },
        onToTimeChange = { hour -> edit { it.copy(toTime = "%02d:00".format(hour)) } },
        onReminderModeChange = { raw -> edit { it.copy(mode = ReminderMode.parse(raw)) } },
        onTimeIntervalChange = { minutes -> edit { it.copy(timeInterval = minutes) } },
        onStepIntervalChange = { steps -> edit { it.copy(stepInterval = steps) } },
        onRemindersToggle = { on -> edit { it.copy(remindersEnabled = on) } },
        onSoundToggle = { on -> edit { it.copy(soundOn = on) } },
        onSoundSelect = { id -> edit { it.copy(soundId = id) } },
        onActivatedToggle = { on -> edit { it.copy(activated = on) } },
        onSave = {
            val config = viewModel.pendingConfig.value as HydrationConfig? ?: state.config
            viewModel.viewModelScope.launch { ApiLoadCoroutine(viewModel, config, onSaved)() }
        },
    )
    // The sheet shows while currentInfo is non-null, and hide is passed in as its dismiss
    // callback.
    screenInfoState.currentInfo?.let { info ->
        DismissibleSheet(info, screenInfoState::hide)
    }
}
