/*
 * Zero-argument action that hands its captured ContactFilter to a one-argument callback when run.
 */
package app.ui;

import app.contacts.ContactFilter;

/**
 * Action that passes the captured filter to the callback.
 */
public final class ActionLambda implements l8.a_2 {
    public final int kind;
    public final l8.c_2 callback;
    public final ContactFilter filter;

    public ActionLambda(l8.c_2 function1, ContactFilter filter, int i) {
        this.kind = i;
        this.callback = function1;
        this.filter = filter;
    }

    @Override
    public final Object a() {
        // Both branches behave alike, so kind does not change the outcome: the callback receives
        // filter and X7.p_2.a is returned.
        switch (this.kind) {
            case 0:
                this.callback.invoke(this.filter);
                return X7.p_2.a;
            default:
                this.callback.invoke(this.filter);
                return X7.p_2.a;
        }
    }
}
