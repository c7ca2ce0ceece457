/*
 * Zero-argument action that calls callback with owner.getId() and returns kotlin.Unit.INSTANCE.
 * Both switch branches make that same call, so kind does not change the outcome.
 */
package app.ui.compose;

import app.form.FormOptionDef;

public final class ValueAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final kotlin.jvm.functions.Function1 callback;
    public final FormOptionDef owner;

    public ValueAction(kotlin.jvm.functions.Function1 callback, FormOptionDef owner, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                callback.invoke(owner.getId());
                break;
            default:
                callback.invoke(owner.getId());
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
