/*
 * Holds the suspended state of SupportViewModel.loadTickets. On resumption it stores the result,
 * sets the sign bit of label, and calls loadTickets again with 0 and false, passing itself so the
 * call continues from this saved state.
 */
package app.health.summary;

public final class LoadContinuation extends d8.c_2 {
    public int label;

    public Object result;
    public int resumeIndex;

    public boolean shouldRetry;

    public final SupportViewModel owner;
    public SupportViewModel cachedOwner;

    public LoadContinuation(SupportViewModel owner, d8.c_2 completion) {
        super(completion);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit tells loadTickets that this frame is being resumed, not started fresh.
        this.label |= Integer.MIN_VALUE;
        return SupportViewModel.loadTickets(this.owner, 0, false, this);
    }
}
