package app.stats.ui;

import app.ui.controls.HeartRateState;

public abstract class ButtonStyleMap {
    // Switch table over HeartRateState ordinals; only Disabled has a case.
    public static final int[] $SwitchMap$app$ui$controls$HeartRateState;

    static {
        int[] map = new int[HeartRateState.values().length];
        try {
            HeartRateState disabled = HeartRateState.Disabled;
            // Index 2 is written directly, so this case matches Disabled only while its ordinal is
            // 2.
            map[2] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$app$ui$controls$HeartRateState = map;
    }
}
