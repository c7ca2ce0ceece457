/*
 * Adapts a stored set of arguments into one call to SummaryScreenKt.HealthSummaryScreen. It passes
 * the HealthMetricsUiState, thirteen callbacks and navState through in a fixed positional order,
 * then appends two flag values of its own.
 */
package app.health.summary;

import app.health.ui.HealthMetricsUiState;

public final class StepsScreenLambda implements l8.e_2 {

    public final l8.a_2 onBack;
    public final l8.c_2 onSelectFirst;
    public final l8.c_2 onSelectSecond;
    public final l8.a_2 onStart;
    public final l8.a_2 onStop;
    public final l8.c_2 onSelectThird;
    public final l8.c_2 onSelectFourth;
    public final l8.a_2 onRefresh;
    public final l8.g_2 onChange;
    public final l8.a_2 onConfirm;
    public final l8.a_2 onCancel;
    public final l8.c_2 onValueChange;
    public final l8.a_2 onDismiss;
    public final I0.q_2 navState;
    public final HealthMetricsUiState profile;
    /**
     * Set from the last constructor argument and used only as input to w0.x.D for the final
     * argument of the screen call.
     */
    public final int titleResId;

    /**
     * Fields are assigned in a different order from the parameters. Several callbacks share a
     * type, such as the four l8.c_2 selectors, so a swapped assignment here compiles but reroutes
     * events.
     */
    public StepsScreenLambda(HealthMetricsUiState profile, l8.a_2 onBack, l8.c_2 onSelectFirst, l8.c_2 onSelectSecond, l8.a_2 onStart, l8.a_2 onStop, l8.c_2 onSelectThird, l8.c_2 onSelectFourth, l8.a_2 onRefresh, l8.g_2 onChange, l8.a_2 onConfirm, l8.a_2 onCancel, l8.c_2 onValueChange, l8.a_2 onDismiss, I0.q_2 navState, int i, int i2) {
        this.onSelectFirst = onSelectFirst;
        this.onSelectSecond = onSelectSecond;
        this.profile = profile;
        this.onBack = onBack;
        this.onStop = onStop;
        this.onStart = onStart;
        this.onSelectFourth = onSelectFourth;
        this.onSelectThird = onSelectThird;
        this.onChange = onChange;
        this.onRefresh = onRefresh;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onValueChange = onValueChange;
        this.onDismiss = onDismiss;
        this.navState = navState;
        this.titleResId = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w0.m_2 $composer = (w0.m_2) obj;
        ((Integer) obj2).intValue();
        // Both flag values come from constants fixed at construction, never from obj2: w0.x.D(9)
        // and w0.x.D(titleResId).
        int $changed = w0.x.D(9);
        int changedFlags = w0.x.D(this.titleResId);
        SummaryScreenKt.HealthSummaryScreen(this.profile, this.onBack, this.onSelectFirst, this.onSelectSecond, this.onStart, this.onStop, this.onSelectThird, this.onSelectFourth, this.onRefresh, this.onChange, this.onConfirm, this.onCancel, this.onValueChange, this.onDismiss, this.navState, $composer, $changed, changedFlags);
        return X7.p_2.a;
    }
}
