package app.ui.compose;

import app.form.FormOptionDef;

public final class ValueAction implements l8.a_2 {
    public final int kind;
    public final l8.c_2 callback;
    public final FormOptionDef owner;

    public ValueAction(l8.c_2 callback, FormOptionDef owner, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.owner = owner;
    }

    /**
     * Every kind invokes callback with owner.id, so kind changes nothing observable here.
     */
    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                callback.invoke(owner.id);
                break;
            default:
                callback.invoke(owner.id);
                break;
        }
        return X7.p_2.a;
    }
}
