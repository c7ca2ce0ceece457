/*
 * Suspend body taking two arguments, bound to one view model and one select field. It records the
 * field's state in the view model's ReadyState and then calls loadSelectOptions with false. If
 * uiState is not a ReadyState when it starts, it does nothing. An existing entry for the field is
 * kept, a missing one gets a new Loading state, and the field definition is also written into the
 * copy.
 */
package app.eventdetail;

import app.form.FieldStatus;
import app.form.FormFieldDef;
import app.form.SelectFieldState;
import java.util.Map;
import y8.V_2;

public final class SetChallengeLoadedState extends d8.i_2 implements l8.e_2 {
    public final EventDetailViewModel challengeRef;
    public final FormFieldDef eventKey;

    public SetChallengeLoadedState(EventDetailViewModel eventDetailViewModel, FormFieldDef formFieldDef, b8.c_2 continuation) {
        super(2, continuation);
        this.challengeRef = eventDetailViewModel;
        this.eventKey = formFieldDef;
    }

    @Override
    public final b8.c_2 create(Object obj, b8.c_2 continuation) {
        // Each call yields a fresh instance bound to the same view model and field; the first
        // argument is ignored.
        return new SetChallengeLoadedState(this.challengeRef, this.eventKey, continuation);
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // invokeSuspend runs at once and its return value is dropped; X7.p_2.a is returned either
        // way.
        SetChallengeLoadedState state = (SetChallengeLoadedState) create((v8.u_2) obj, (b8.c_2) obj2);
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
        // With no ReadyState there are no form values to use, so nothing is updated or loaded.
        if (readyState == null) {
            return X7.p_2.a;
        }
        V_2 mutableStateFlow1 = this.challengeRef.uiState;
        // uiState is read a second time here. The copy below is built from the value read in the
        // loop, while loadSelectOptions uses formValues from the first read.
        EventUiState currentState = (EventUiState) mutableStateFlow1.getValue();
        boolean isReady = currentState instanceof ReadyState;
        FormFieldDef formFieldDef = this.eventKey;
        if (isReady) {
            Object value;
            String str;
            SelectFieldState selectFieldState;
            ReadyState readyState2;
            // Retry until the state flow accepts the updated copy.
            do {
                // Each pass rereads the current value; if it is no longer a ReadyState, the loop
                // exits without writing.
                value = mutableStateFlow1.getValue();
                if (!(value instanceof ReadyState)) {
                    break;
                }
                readyState2 = (ReadyState) value;
                String key = formFieldDef.key;
                SelectFieldState selectFieldState2 = (SelectFieldState) readyState2.selectFieldStates.get(key);
                str = key;
                selectFieldState = selectFieldState2;
                // For example, a key already in the map keeps its current state, while a missing
                // key gets a new Loading entry.
                if (selectFieldState2 == null) {
                    selectFieldState = new SelectFieldState(FieldStatus.Loading);
                }
            } while (!mutableStateFlow1.g(value, ReadyState.copy$default(readyState2, null, null, null, null, Y7.z_2.n(readyState2.selectFieldStates, new X7.h_2(str, selectFieldState)), formFieldDef, null, 0L, false, 16287)));
        }
        // This still runs when the loop exited without writing, as long as the first read found a
        // ReadyState.
        this.challengeRef.loadSelectOptions(formFieldDef, readyState.formValues, false);
        return X7.p_2.a;
    }
}
