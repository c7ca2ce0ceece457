/*
 * Turns a raw error string into a message through UserFacingErrorMessage.INSTANCE.fromOrNull. When
 * that yields a non-null string, it sends the message wrapped in a K1_2 through an EventChannel
 * created with 10. Before sending, the J1_2 currently held in the channel's errorState, if any,
 * has a() called on it.
 */
package app.stats.ui;

import com.quavevex.gam_iran.core.shared.UserFacingErrorMessage;

import events.EventChannel;

import t0.J1_2;
import t0.K1_2;

public final class ErrorReporter {
    public final EventChannel errorChannel;

    public ErrorReporter() {
        super();
        this.errorChannel = new EventChannel(10);
    }

    /**
     * Returns COROUTINE_SUSPENDED only when send suspends; when the mapping gives null, nothing is
     * sent and X7.p_2.a is returned at once.
     */
    public final Object reportError(String arg5, d8.i_2 arg6) {
        String v5 = UserFacingErrorMessage.INSTANCE.fromOrNull(arg5);
        if(v5 == null) {
        }
        else {
            EventChannel v5_1 = this.errorChannel;
            // errorState is cast to w0.i0_2 to read its current value, and a null value skips the
            // a() call.
            J1_2 v0 = (J1_2)((w0.i0_2)v5_1.errorState).getValue();
            if(v0 != null) {
                v0.a();
            }

            Object v5_3 = v5_1.send(new K1_2(v5), arg6);
            if(v5_3 == c8.a_2.COROUTINE_SUSPENDED) {
                return v5_3;
            }
        }

        return X7.p_2.a;
    }
}
