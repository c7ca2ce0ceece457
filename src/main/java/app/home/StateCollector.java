/*
 * Routes emissions from several flows into one HomeViewModel, with one collector instance per flow
 * chosen by caseIndex. Most cases wrap the value in a reducer and pass it to updateState; the
 * dashboard case reloads instead.
 */
package app.home;

import app.coroutines.DispatchLambda;
import app.flow.FlowCollector;
import app.lang.Unit;
import app.reducers.StateReducer;
import app.timing.LongValueReducer;
import coroutine.context.Continuation;
import hydration.DashboardState;
import java.util.List;
import steps.TodaySessionState;

/** Applies each value collected from the home flows to the view model; {@link #caseIndex} selects the flow. */
public final class StateCollector implements FlowCollector {
    public final int caseIndex;
    public final HomeViewModel owner;

    public StateCollector(HomeViewModel homeViewModel, int i) {
        this.caseIndex = i;
        this.owner = homeViewModel;
    }

    @Override // app.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        // Indexes 0 to 3 have their own branches. Any other index, such as 4, falls to the default
        // branch and expects an Integer.
        switch (this.caseIndex) {
            case 0: {
                TodaySessionState todaySessionState = (TodaySessionState) value;
                HomeViewModel homeViewModel = this.owner;
                homeViewModel.updateState(new DispatchLambda(18, todaySessionState, homeViewModel));
                return Unit.INSTANCE;
            }
            case 1: {
                List list = (List) value;
                HomeViewModel homeViewModel = this.owner;
                // The list is stored on the view model before the update, so anything that reads
                // owner.sections during this update sees the new list.
                homeViewModel.sections = list;
                homeViewModel.updateState(new StateReducer(21, homeViewModel));
                return Unit.INSTANCE;
            }
            case 2: {
                // Converting through Number accepts either an Integer or a Long emission; for
                // example, 42 becomes 42L.
                long longValue = ((Number) value).longValue();
                LongValueReducer reducer = new LongValueReducer(5, longValue);
                this.owner.updateState(reducer);
                return Unit.INSTANCE;
            }
            case 3: {
                DashboardState dashboardState = (DashboardState) value;
                // The dashboard value is not read after the cast; every emission triggers a full
                // reload.
                this.owner.reload();
                return Unit.INSTANCE;
            }
            default: {
                Integer num = (Integer) value;
                StateReducer reducer = new StateReducer(19, num);
                this.owner.updateState(reducer);
                return Unit.INSTANCE;
            }
        }
    }
}
