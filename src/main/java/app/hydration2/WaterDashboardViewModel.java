/*
 * Exposes the water dashboard to the UI and forwards each user action to a coroutine. state is the
 * repository's dashboard flow turned into a StateFlow in viewModelScope, starting from an empty
 * DashboardState. Construction starts a dashboard refresh, and every public action starts its own
 * coroutine through launch that wraps one coroutine object built with this view model and any
 * argument.
 */
package app.hydration2;

import app.bootstrap.AppContainer;
import app.dispatch.ScreenTimingTracker;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelKt;

import hydration.DashboardState;
import hydration.HistoryView;
import hydration.HydrationDashboardManager;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineStart;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.SharingStarted;
import kotlinx.coroutines.flow.StateFlow;

public final class WaterDashboardViewModel extends ViewModel {
    public final HydrationDashboardManager repository;
    public final StateFlow<DashboardState> state;

    public WaterDashboardViewModel() {
        this.repository = AppContainer.INSTANCE.getWaterRepository();
        // With WhileSubscribed(5000, Long.MAX_VALUE) the dashboard flow is collected only while
        // observed, plus five seconds, and its last value is kept for the next subscriber.
        this.state = FlowKt.stateIn(this.repository.getDashboard(), ViewModelKt.getViewModelScope(this), SharingStarted.Companion.WhileSubscribed(5000L, Long.MAX_VALUE), new DashboardState());
        ScreenTimingTracker.INSTANCE.markHidden("WaterDashboard");
        // The refresh runs as its own coroutine, so construction does not wait for it.
        launch((scope, continuation) -> this.repository.refreshDashboard(continuation));
    }

    // The dashboard's actions, each run in viewModelScope.
    private void launch(Function2<CoroutineScope, Continuation<? super Unit>, Object> block) {
        // An empty context and DEFAULT start mean the block runs with viewModelScope's context and
        // is cancelled together with that scope; separate calls are neither queued nor merged
        // here.
        BuildersKt.launch(ViewModelKt.getViewModelScope(this), EmptyCoroutineContext.INSTANCE, CoroutineStart.DEFAULT, block);
    }

    public final void activate() {
        launch((scope, continuation) -> new EnableCoroutine(this).invoke(continuation));
    }

    public final void addCup() {
        launch((scope, continuation) -> new ResetCoroutine(this).invoke(continuation));
    }

    public final void removeLastCup() {
        launch((scope, continuation) -> new RunSuspendCoroutine(this).invoke(continuation));
    }

    public final void onGlassTap(int index) {
        // The tapped glass index goes to the coroutine as is; no range check happens here.
        launch((scope, continuation) -> new AwaitUnitCoroutine(this, index).invoke(continuation));
    }

    public final void addCustomMl(int ml) {
        launch((scope, continuation) -> new SetCountCoroutine(this, ml).invoke(continuation));
    }

    public final void setAnalyticsView(HistoryView view) {
        // Unlike the other actions, this coroutine object is started through run rather than
        // invoke.
        launch((scope, continuation) -> new PreloadCoroutine(this, view).run(continuation));
    }

    public final void previousPeriod() {
        launch((scope, continuation) -> new DecrementCountCoroutine(this).invoke(continuation));
    }

    public final void nextPeriod() {
        launch((scope, continuation) -> new ClampStepCoroutine(this).invoke(continuation));
    }
}
