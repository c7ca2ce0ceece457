package app.stats.ui;

import androidx.compose.runtime.MutableIntState;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Each call passes the same fixed index to holder.setIntValue, so repeated calls repeat the same value.
 */
public final class ResetCallback implements Function0 {
    public final MutableIntState holder;
    public final int index;

    public ResetCallback(int index, MutableIntState holder) {
        super();
        this.index = index;
        this.holder = holder;
    }

    @Override
    public final Object invoke() {
        this.holder.setIntValue(this.index);
        return Unit.INSTANCE;
    }
}
