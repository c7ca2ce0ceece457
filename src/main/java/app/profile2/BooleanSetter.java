/*
 * Gives callers a no-argument Kotlin function that stores one fixed Boolean in a Compose
 * MutableState each time it is invoked. The variant passed to the constructor picks which Boolean,
 * so one class serves many call sites. Each call writes the same value again, so invoking it twice
 * leaves the state as one call would.
 */
package app.profile2;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Writes a fixed Boolean into state, chosen by variant, then returns Unit.
 */
public final class BooleanSetter implements Function0<Unit> {
    /**
     * Read on every invoke: variants 1, 2, 3, 6, 10 and 12 write true, while 0, 4, 5, 7, 8, 9, 11,
     * 13 and any value outside 0 to 13 write false.
     */
    public final int variant;
    public final MutableState<Boolean> state;

    public BooleanSetter(MutableState<Boolean> state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Unit invoke() {
        // Each branch writes and returns at once, so nothing falls through; for example variant 6
        // sets true, and variant 20 lands in default and sets false.
        switch (this.variant) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 1:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 2:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 3:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 4:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 5:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 6:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 7:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 8:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 9:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 10:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 11:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            case 12:
                this.state.setValue(Boolean.TRUE);
                return Unit.INSTANCE;
            case 13:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
            default:
                this.state.setValue(Boolean.FALSE);
                return Unit.INSTANCE;
        }
    }
}
