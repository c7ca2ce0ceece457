/*
 * Resumption object for EventDetailViewModel.handleJoinResult: when resumed, invokeSuspend stores
 * the incoming value in result, sets the sign bit of label, and calls handleJoinResult again with
 * null and itself. The view model is fixed at construction.
 */
package app.eventdetail;

import com.quavevex.gam_iran.core.shared.ApiResult;

public final class ApiResultContinuation extends d8.c_2 {
    public int label;
    public EventDetailViewModel challengeRef;
    public ApiResult apiResult;
    public Object result;
    public final EventDetailViewModel viewModel;

    public ApiResultContinuation(EventDetailViewModel eventDetailViewModel, d8.c_2 continuation) {
        super(continuation);
        this.viewModel = eventDetailViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return EventDetailViewModel.handleJoinResult(this.viewModel, null, this);
    }
}
