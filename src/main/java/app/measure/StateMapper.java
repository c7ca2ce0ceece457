package app.measure;

import heartrate.HeartRatePhase;

/**
 * Switch table over HeartRatePhase; only Idle maps to a case.
 */
public abstract class StateMapper {
    /**
     * Any phase other than Idle keeps the array's zero entry and so matches no case.
     */
    public static final int[] $SwitchMap$heartrate$HeartRatePhase;

    static {
        int[] map = new int[HeartRatePhase.values().length];
        // If Idle is missing at runtime, this error is swallowed and the table stays all zero.
        try {
            map[HeartRatePhase.Idle.ordinal()] = 1;
        } catch (NoSuchFieldError e) {}
        $SwitchMap$heartrate$HeartRatePhase = map;
    }
}
