/*
 * Captures the arguments of the hydration settings screen so that a later two-argument call can
 * render it through HydrationHelpers.SettingsScreen. The constructor stores seventeen values in
 * fields, and invoke forwards them unchanged, in constructor order, together with the Composer
 * passed in. Nothing is changed after construction, so every invocation renders with the same
 * captured values and returns Unit.
 */
package app.hydration2;

import app.hydration.HydrationHelpers;
import app.ui.controls.HeartRateState;
import hydration.HydrationSettingsUiState;

public final class HydrationScreenFunction implements l8.Function2 {
    public final l8.c_2 $dayGoal;
    public final l8.c_2 $goalState;
    public final l8.c_2 $onBack;
    public final l8.a_2 $onDismiss;
    public final l8.c_2 $onSave;
    public final l8.c_2 $reminderStyle;
    public final l8.c_2 $reminderWindow;
    public final I0.q_2 $resources;
    public final l8.a_2 $saveAction;
    public final l8.c_2 $soundChoice;
    public final l8.c_2 $soundState;
    public final HydrationSettingsUiState $settingsConfig;
    public final l8.c_2 $styleState;
    public final l8.c_2 $volumeLevel;
    public final l8.c_2 $volumeState;
    public final l8.c_2 $windowState;
    public final HeartRateState $unitMode;

    /**
     * Each field is assigned from the parameter of the same role; the trailing int is not stored.
     */
    public HydrationScreenFunction(HydrationSettingsUiState settingsConfig, HeartRateState unitMode, l8.a_2 onDismiss, l8.c_2 dayGoal, l8.c_2 volumeLevel, l8.c_2 reminderStyle, l8.c_2 reminderWindow, l8.c_2 soundChoice, l8.c_2 onSave, l8.c_2 onBack, l8.c_2 goalState, l8.c_2 volumeState, l8.c_2 windowState, l8.c_2 soundState, l8.c_2 styleState, l8.a_2 saveAction, I0.q_2 resources, int i) {
        this.$settingsConfig = settingsConfig;
        this.$unitMode = unitMode;
        this.$onDismiss = onDismiss;
        this.$dayGoal = dayGoal;
        this.$volumeLevel = volumeLevel;
        this.$reminderStyle = reminderStyle;
        this.$reminderWindow = reminderWindow;
        this.$soundChoice = soundChoice;
        this.$onSave = onSave;
        this.$onBack = onBack;
        this.$goalState = goalState;
        this.$volumeState = volumeState;
        this.$windowState = windowState;
        this.$soundState = soundState;
        this.$styleState = styleState;
        this.$saveAction = saveAction;
        this.$resources = resources;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a Composer; the second is cast to Integer, so any other type
        // throws, and its value is not used.
        w0.Composer composer = (w0.Composer) obj;
        ((Integer) obj2).getClass();
        // Argument order here must match SettingsScreen's parameter list, because most values
        // share the type l8.c_2 and a swap would still compile.
        HydrationHelpers.SettingsScreen(this.$settingsConfig, this.$unitMode, this.$onDismiss, this.$dayGoal, this.$volumeLevel, this.$reminderStyle, this.$reminderWindow, this.$soundChoice, this.$onSave, this.$onBack, this.$goalState, this.$volumeState, this.$windowState, this.$soundState, this.$styleState, this.$saveAction, this.$resources, composer, w0.x.D(1));
        return X7.Unit.INSTANCE;
    }
}
