/*
 * Zero-argument action whose constructor picks kind from its parameter types, storing the target
 * as Object and casting it back in invoke. Every call returns kotlin.Unit.INSTANCE.
 */
package app.ui.compose;

/**
 * kind 0 passes the negation of enabled to a Function1. kind 1 flips a Boolean MutableState, but only
 * when enabled is true.
 */
public final class ToggleAction implements kotlin.jvm.functions.Function0 {
    public final int kind;
    public final boolean enabled;
    public final Object target;

    public ToggleAction(kotlin.jvm.functions.Function1 target, boolean enabled) {
        this.kind = 0;
        this.target = target;
        this.enabled = enabled;
    }

    public ToggleAction(boolean enabled, androidx.compose.runtime.MutableState target) {
        this.kind = 1;
        this.enabled = enabled;
        this.target = target;
    }

    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                ((kotlin.jvm.functions.Function1) target).invoke(Boolean.valueOf(enabled ? false : true));
                break;
            default:
                androidx.compose.runtime.MutableState mutableState = (androidx.compose.runtime.MutableState) target;
                // The state must hold a non-null Boolean, or the cast or unboxing throws. When
                // enabled is false, the state is left untouched.
                if (enabled) {
                    mutableState.setValue(!((Boolean) mutableState.getValue()).booleanValue());
                }
                break;
        }
        return kotlin.Unit.INSTANCE;
    }
}
