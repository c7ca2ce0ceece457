/*
 * Runs one of three actions on invoke, chosen by kind. Kind 0 steps value down by the range step
 * and snaps it, kind 1 steps it up and snaps it, and any other kind passes value unchanged and
 * then sets the MutableState to false. target holds a GoalRange from the first constructor and a
 * MutableState from the second, which always sets kind 2. The first constructor must therefore be
 * given kind 0 or 1, because any other kind casts target to MutableState.
 */
package app.stats.ui;

import androidx.compose.runtime.MutableState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class StepAction implements Function0 {
    public final int kind;
    public final java.lang.Object target;
    public final Function1 onValue;
    public final int value;

    public StepAction(Function1 onValue, GoalRange range, int value, int kind) {
        this.kind = kind;
        this.onValue = onValue;
        this.target = range;
        this.value = value;
    }

    public StepAction(int value, Function1 onValue, MutableState state) {
        this.kind = 2;
        this.onValue = onValue;
        this.value = value;
        this.target = state;
    }

    @Override
    public final java.lang.Object invoke() {
        switch (this.kind) {
            case 0:
                GoalRange lowerRange = (GoalRange) this.target;
                // Example with min 10, max 50, step 5 and value 10: 10 - 5 = 5 snaps to 5 and
                // clamps to 10, so stepping down never goes below min.
                java.lang.Integer lowerValue = lowerRange.snapToStep(this.value - lowerRange.step);
                this.onValue.invoke(lowerValue);
                break;
            case 1:
                GoalRange upperRange = (GoalRange) this.target;
                // Example with value 48 and step 5: 53 truncates to 50, which is within max 50, so
                // the result is 50.
                java.lang.Integer upperValue = upperRange.snapToStep(this.value + upperRange.step);
                this.onValue.invoke(upperValue);
                break;
            default:
                // The callback receives the value before the state is set to false.
                this.onValue.invoke(java.lang.Integer.valueOf(this.value));
                ((MutableState) this.target).setValue(Boolean.FALSE);
                break;
        }
        return Unit.INSTANCE;
    }
}
