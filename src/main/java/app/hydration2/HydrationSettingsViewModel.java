/*
 * Holds the hydration settings screen state. It takes the repository from AppContainer, keeps a
 * pending draft config and a save state in two mutable flows, and combines them with the
 * repository's stored settings through ConfigStateMapper into one uiState. Both exposed StateFlows
 * live in viewModelScope. Construction also reports timing for the screen key "HydrationSettings".
 */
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
    public final MutableStateFlow saveStateFlow;
    public final HydrationDashboardManager repository;
    public final StateFlow uiState;
    public final StateFlow saveState;
    public final MutableStateFlow pendingConfig;

    public HydrationSettingsViewModel() {
        this.repository = AppContainer.INSTANCE.getWaterRepository();
        // A null pending config means no draft exists; the mapper then receives null as its
        // HydrationConfig.
        this.pendingConfig = StateFlowKt.MutableStateFlow(null);
        // The save state starts as Enabled before any user change.
        this.saveStateFlow = StateFlowKt.MutableStateFlow(HeartRateState.Enabled);
        ConfigStateMapper mapper = new ConfigStateMapper();
        // uiState recombines the stored settings, the pending config and the save state whenever
        // any of the three changes. It starts from a default HydrationSettingsUiState.
        this.uiState = FlowKt.stateIn(FlowKt.combine(this.repository.getSettings(), this.pendingConfig, this.saveStateFlow, (settings, draft, saveState, continuation) -> mapper.invoke((HydrationSettingsUiState) settings, (HydrationConfig) draft, (HeartRateState) saveState)), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), new HydrationSettingsUiState());
        // saveState mirrors saveStateFlow; its initial Enabled matches the flow's start value.
        // WhileSubscribed(5000, Long.MAX_VALUE) keeps upstream collection alive five seconds after
        // the last subscriber leaves and never expires the cached value.
        this.saveState = FlowKt.stateIn(this.saveStateFlow, ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), HeartRateState.Enabled);
        ScreenTimingTracker.INSTANCE.markHidden("HydrationSettings");
        // The screen is first marked hidden, then finished with a Phase entry of "local_config",
        // both under the same screen key.
        ScreenTimingTracker.INSTANCE.finishScreen("HydrationSettings", MapsKt.mapOf(new Pair("Phase", "local_config")));
    }
}
