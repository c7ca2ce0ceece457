/*
 * Stores the RegistrationState, the action, two booleans and an I0.q_2 for
 * ProgressScreensKt.RegisterButton, and replays them with the composer cast from p0 on invoke.
 */
package app.ui.compose;

import registration.RegistrationState;
import app.ui.screens.ProgressScreensKt;

public final class ToggleComposable implements l8.e_2 {
    public final l8.a_2 action;
    public final boolean enabled;
    public final boolean visible;
    public final I0.q_2 state;
    public final RegistrationState source;

    public ToggleComposable(RegistrationState source, l8.a_2 action, boolean enabled, boolean visible, I0.q_2 state, int flags) {
        this.source = source;
        this.action = action;
        this.enabled = enabled;
        this.visible = visible;
        this.state = state;
    }

    @Override
    public Object invoke(Object p0, Object p1) {
        w0.m_2 composer = (w0.m_2) p0;
        ((Integer) p1).intValue();

        // The changed value comes from the constant 1, so it is the same for every instance.
        int flagsChanged = w0.x.D(1);
        ProgressScreensKt.RegisterButton(this.source, this.action, this.enabled, this.visible, state, composer, flagsChanged);

        return X7.p_2.a;
    }
}
