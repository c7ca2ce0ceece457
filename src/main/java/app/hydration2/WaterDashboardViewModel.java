package app.hydration2;

import app.bootstrap.AppContainer;
import app.dispatch.ScreenTimingTracker;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.W_2;

import hydration.DashboardState;
import hydration.HydrationDashboardManager;

import y8.N_2;
import y8.StateFlow;

public final class WaterDashboardViewModel extends ViewModel {
    public final HydrationDashboardManager repository;
    public final StateFlow state;

    public WaterDashboardViewModel() {
        AppContainer appContainer = AppContainer.INSTANCE;
        this.repository = AppContainer.getWaterRepository();
        // Exposes the repository's dashboard flow as a state flow in the view model's scope. It
        // starts from a default DashboardState until the first emission.
        this.state = y8.k_2.l(this.repository.dashboardFlow, W_2.h(this), N_2.a(2), new DashboardState(null, 4095));
        ScreenTimingTracker.markHidden("WaterDashboard");
        v8.w_2.t(W_2.h(this), null, null, new UiMessage(this, null), 3);
    }
}
