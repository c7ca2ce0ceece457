package app.hydration2;

import app.bootstrap.AppContainer;
import app.dispatch.ScreenTimingTracker;
import app.ui.controls.HeartRateState;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import hydration.HydrationDashboardManager;
import hydration.HydrationConfig;
import hydration.HydrationSettingsUiState;
import kotlin.Pair;
import kotlin.collections.MapsKt;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public final class HydrationSettingsViewModel extends ViewModel {
    public final MutableStateFlow enabledState;
    public final HydrationDashboardManager repository;
    public final StateFlow uiState;
    public final StateFlow enabled;
    public final MutableStateFlow volumeState;

    public HydrationSettingsViewModel() {
        this.repository = AppContainer.INSTANCE.getWaterRepository();
        this.volumeState = StateFlowKt.MutableStateFlow(null);
        // The enabled flag starts as Enabled before any user change.
        this.enabledState = StateFlowKt.MutableStateFlow(HeartRateState.Enabled);
        ConfigStateMapper mapper = new ConfigStateMapper();
        // uiState recombines the stored settings, the pending volume and the enabled flag whenever
        // any of the three changes. It starts from a default HydrationSettingsUiState.
        this.uiState = FlowKt.stateIn(FlowKt.combine(this.repository.getSettings(), this.volumeState, this.enabledState, (settings, draft, saveState, continuation) -> mapper.invoke((HydrationSettingsUiState) settings, (HydrationConfig) draft, (HeartRateState) saveState)), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), new HydrationSettingsUiState());
        this.enabled = FlowKt.stateIn(this.enabledState, ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), HeartRateState.Enabled);
        ScreenTimingTracker.INSTANCE.markHidden("HydrationSettings");
        // Reports the screen as finished with phase local_config without waiting for the settings
        // flow.
        ScreenTimingTracker.INSTANCE.finishScreen("HydrationSettings", MapsKt.mapOf(new Pair("Phase", "local_config")));
    }
}
