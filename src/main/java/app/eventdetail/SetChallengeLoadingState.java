/*
 * Suspend body taking two arguments, bound to one view model and one select field. It marks the
 * field as Loading in the view model's ReadyState and then calls loadSelectOptions with true.
 * Nothing happens if uiState is not a ReadyState at the start. Unlike the loaded variant, any
 * existing entry for the field is replaced by a fresh Loading state, and no field definition is
 * written into the copy.
 */
package app.eventdetail;

import app.form.FieldStatus;
import app.form.FormFieldDef;
import app.form.SelectFieldState;
import y8.V_2;

public final class SetChallengeLoadingState extends d8.i_2 implements l8.e_2 {
    public final EventDetailViewModel challengeRef;
    public final FormFieldDef eventKey;

    public SetChallengeLoadingState(EventDetailViewModel eventDetailViewModel, FormFieldDef formFieldDef, b8.c_2 continuation) {
        super(2, continuation);
        this.challengeRef = eventDetailViewModel;
        this.eventKey = formFieldDef;
    }

    @Override
    public final b8.c_2 create(Object obj, b8.c_2 continuation) {
        return new SetChallengeLoadingState(this.challengeRef, this.eventKey, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The body runs immediately, and X7.p_2.a is returned whatever invokeSuspend yields.
        SetChallengeLoadingState state = (SetChallengeLoadingState) create((v8.u_2) obj, (b8.c_2) obj2);
        X7.p_2 unit = X7.p_2.a;
        state.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        c8.a_2 foldAccum = c8.a_2.COROUTINE_SUSPENDED;
        e6.e_2.g(obj);
        V_2 mutableStateFlow = this.challengeRef.uiState;
        Object stateValue = mutableStateFlow.getValue();
        ReadyState readyState;
        if (stateValue instanceof ReadyState) {
            readyState = (ReadyState) stateValue;
        } else {
            readyState = null;
        }
        if (readyState == null) {
            return X7.p_2.a;
        }
        V_2 mutableStateFlow1 = this.challengeRef.uiState;
        EventUiState currentState = (EventUiState) mutableStateFlow1.getValue();
        boolean isReady = currentState instanceof ReadyState;
        FormFieldDef formFieldDef = this.eventKey;
        if (isReady) {
            Object value;
            // Retry until the state flow accepts the updated copy.
            do {
                // Each retry rereads uiState, so the new map is built from the latest
                // selectFieldStates; a switch away from ReadyState ends the loop with no write.
                value = mutableStateFlow1.getValue();
                if (!(value instanceof ReadyState)) {
                    break;
                }
            } while (!mutableStateFlow1.g(value, ReadyState.copy$default((ReadyState) value, null, null, null, null, Y7.z_2.n(((ReadyState) value).selectFieldStates, new X7.h_2(formFieldDef.key, new SelectFieldState(FieldStatus.Loading))), null, null, 0L, false, 16351)));
        }
        // formValues come from the first read, and this call still happens if the loop exited
        // without writing.
        this.challengeRef.loadSelectOptions(formFieldDef, readyState.formValues, true);
        return X7.p_2.a;
    }
}
