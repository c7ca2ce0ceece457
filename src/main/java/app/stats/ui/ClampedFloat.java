/*
 * Each invocation returns the stored value clamped into [0, 1], so 1.4f gives 1.0f and -0.2f gives
 * 0.0f.
 */
package app.stats.ui;

import kotlin.jvm.functions.Function0;
import kotlin.ranges.RangesKt;

public final class ClampedFloat implements Function0 {
    public final float value;

    public ClampedFloat(float value) {
        this.value = value;
    }

    @Override
    public final java.lang.Object invoke() {
        return RangesKt.coerceIn(this.value, 0.0f, 1.0f);
    }
}
