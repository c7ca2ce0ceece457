/*
 * Resumes WinnersViewModel.loadAwards after a suspension, carrying the resumed result and the
 * values that call keeps between resumptions.
 */
package app.brands.state;

import d8.ContinuationImpl;

public final class LoadAwardsContinuation extends ContinuationImpl {
    public final WinnersViewModel owner;
    public Object result;
    public int resumeFlags;
    // State kept across suspension points of WinnersViewModel.loadAwards.
    public WinnersViewModel viewModel;
    public int page;
    public boolean refresh;

    public LoadAwardsContinuation(WinnersViewModel winnersViewModel, ContinuationImpl continuation) {
        super(continuation);
        this.owner = winnersViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        // Setting only the sign bit leaves the lower bits of resumeFlags intact. loadAwards is
        // then entered again with this continuation.
        this.resumeFlags |= Integer.MIN_VALUE;
        return WinnersViewModel.loadAwards(this.owner, 0, false, this);
    }
}
