package app.ui.compose;

/**
 * kind 0 passes the negation of enabled to an l8.c_2. kind 1 flips a Boolean w0.a0_2, but only
 * when enabled is true.
 */
public final class ToggleAction implements l8.a_2 {
    public final int kind;
    public final boolean enabled;
    public final Object target;

    public ToggleAction(l8.c_2 target, boolean enabled) {
        this.kind = 0;
        this.target = target;
        this.enabled = enabled;
    }

    public ToggleAction(boolean enabled, w0.a0_2 target) {
        this.kind = 1;
        this.enabled = enabled;
        this.target = target;
    }

    @Override
    public final Object a() {
        switch (this.kind) {
            case 0:
                ((l8.c_2) target).invoke(Boolean.valueOf(enabled ? false : true));
                break;
            default:
                w0.a0_2 mutableState = (w0.a0_2) target;
                if (enabled) {
                    // getValue must return a non-null Boolean, or unboxing throws
                    // NullPointerException.
                    mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                }
                break;
        }
        return X7.p_2.a;
    }
}
