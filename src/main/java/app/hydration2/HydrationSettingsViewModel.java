package app.hydration2;

import app.bootstrap.AppContainer;
import app.dispatch.ScreenTimingTracker;
import app.ui.controls.HeartRateState;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.W_2;

import hydration.HydrationDashboardManager;
import hydration.HydrationSettingsUiState;

import y8.Flow;
import y8.MutableStateFlow;
import y8.N_2;
import y8.StateFlow;

public final class HydrationSettingsViewModel extends ViewModel {
    public final MutableStateFlow enabledState;
    public final HydrationDashboardManager repository;
    public final StateFlow uiState;
    public final StateFlow enabled;
    public final MutableStateFlow volumeState;

    public HydrationSettingsViewModel() {
        AppContainer appContainer = AppContainer.INSTANCE;
        this.repository = AppContainer.getWaterRepository();
        this.volumeState = y8.k_2.b(null);
        // The enabled flag starts as Enabled before any user change.
        this.enabledState = y8.k_2.b(HeartRateState.Enabled);
        HydrationDashboardManager hydrationDashboardManager = this.repository;
        ConfigStateMapper mapper = new ConfigStateMapper(4, null);
        // uiState recombines the stored settings, the pending volume and the enabled flag whenever
        // any of the three changes. It starts from a default HydrationSettingsUiState.
        this.uiState = y8.k_2.l(new y8.r_2(new Flow[]{hydrationDashboardManager.settingsFlow, this.volumeState, this.enabledState}, mapper, 3), W_2.h(this), N_2.a(2), new HydrationSettingsUiState(null, 7));
        this.enabled = y8.k_2.l(this.enabledState, W_2.h(this), N_2.a(2), HeartRateState.Enabled);
        ScreenTimingTracker.markHidden("HydrationSettings");
        // Reports the screen as finished with phase local_config without waiting for the settings
        // flow.
        ScreenTimingTracker.finishScreen("HydrationSettings", Y7.z_2.k(new X7.Pair("Phase", "local_config")));
    }
}
