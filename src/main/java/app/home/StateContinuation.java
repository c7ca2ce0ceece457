/*
 * Holds the resumption state for HomeViewModel.loadEvents and re-enters it with itself when
 * resumed.
 */
package app.home;

import app.continuation.ContinuationImpl;

public final class StateContinuation extends ContinuationImpl {
    public HomeViewModel owner;
    public final HomeViewModel outer;
    public Object result;
    public int state;

    public StateContinuation(HomeViewModel homeViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.outer = homeViewModel;
    }

    @Override // app.continuation.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the top bit marks a resume while the lower bits keep their value; for example,
        // state 1 becomes -2147483647.
        this.state |= Integer.MIN_VALUE;
        return HomeViewModel.loadEvents(this.outer, this);
    }
}
