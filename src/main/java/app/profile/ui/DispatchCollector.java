/*
 * Handles each collected value by building a sender around it and the stored handler, then passing
 * that sender to v8.w_2.t together with scope. Kind 0 expects ShowMessage values wrapped in
 * ShowMessageSender. Any other kind expects ShowSnackbar values wrapped in ItemSaver. emit returns
 * X7.p_2.a once v8.w_2.t returns.
 */
package app.profile.ui;

import app.eventdetail.ItemSaver;
import app.eventdetail.ShowSnackbar;
import app.stats.ui.ErrorReporter;

public final class DispatchCollector implements y8.h_2 {
    /**
     * The two-argument constructor sets 0 for ShowMessage values, and the three-argument
     * constructor sets 1 for ShowSnackbar values.
     */
    public final int kind;
    public final v8.u_2 scope;
    public final ErrorReporter handler;

    public DispatchCollector(v8.u_2 scope, l8.a_2 action, ErrorReporter handler) {
        this.kind = 1;
        this.scope = scope;
        this.handler = handler;
    }
    public DispatchCollector(v8.u_2 scope, ErrorReporter handler) {
        this.kind = 0;
        this.scope = scope;
        this.handler = handler;
    }

    @Override
    public final Object emit(Object value, b8.c_2 continuation) {
        switch (kind) {
            case 0:
                {
                    ShowMessage message = (ShowMessage) value;
                    // After the cast has passed, this test fails only for null, so a null emission
                    // throws E3.b_2(0), while a value of another type has already failed at the
                    // cast.
                    if (!(message instanceof ShowMessage)) {
                        throw new E3.b_2(0);
                    }
                    ShowMessageSender sender = new ShowMessageSender(handler, message, null);
                    v8.w_2.t(scope, null, null, sender, 3);
                    return X7.p_2.a;
                }
            default:
                {
                    ShowSnackbar snackbar = (ShowSnackbar) value;
                    if (!(snackbar instanceof ShowSnackbar)) {
                        throw new E3.b_2(0);
                    }
                    ItemSaver saver = new ItemSaver(handler, snackbar, null);
                    v8.w_2.t(scope, null, null, saver, 3);
                    return X7.p_2.a;
                }
        }
    }
}
