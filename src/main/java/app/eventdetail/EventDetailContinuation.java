/*
 * Resumption object for EventDetailViewModel.loadEvent: when resumed, invokeSuspend records the
 * incoming value, sets the sign bit of label, then re-enters loadEvent with a null id, false and
 * itself. Only the view model is set at construction; no other field is assigned here.
 */
package app.eventdetail;

import com.quavevex.gam_iran.core.events.EventDetailData;
import event.EventDetailContent;

public final class EventDetailContinuation extends d8.c_2 {
    public int label;
    public Object result;
    public String eventId;
    public EventDetailViewModel challengeRef;
    public EventDetailContent repository;
    public EventDetailData eventDetail;
    public final EventDetailViewModel viewModel;

    public Object continuation;

    public EventDetailContinuation(EventDetailViewModel eventDetailViewModel, d8.c_2 continuation) {
        super(continuation);
        this.viewModel = eventDetailViewModel;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        this.result = obj;
        this.label |= Integer.MIN_VALUE;
        return EventDetailViewModel.loadEvent(this.viewModel, null, false, this);
    }
}
