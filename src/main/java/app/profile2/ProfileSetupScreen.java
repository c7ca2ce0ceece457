/*
 * Bundles the full profile screen's UI state, 25 handler fields typed l8.a_2 or l8.c_2, one l8.f_2
 * content slot and a modifier into a single two-argument callback that draws the screen later.
 * Invoking it treats the first argument as the composer and requires the second to be a non-null
 * Integer without reading its value. It then forwards all 28 captured values unchanged to
 * ProfileScreenKt.profileScreen. Every field is final, so each invoke draws from the same captured
 * inputs.
 */
package app.profile2;

import app.profile.ui.ProfileUiState;

import app.profile.ProfileScreenKt;

import I0.q_2;

import X7.p_2;

import w0.m_2;
import w0.x;

public final class ProfileSetupScreen implements l8.e_2 {
    public final ProfileUiState uiState;
    public final l8.a_2 onBack;
    public final l8.c_2 onOpenSheet;
    public final l8.c_2 onNameChange;
    public final l8.c_2 onBirthDateChange;
    public final l8.c_2 onHeightChange;
    public final l8.c_2 onWeightChange;
    public final l8.c_2 onPhoneChange;
    public final l8.c_2 onEmailChange;
    public final l8.c_2 onAddressChange;
    /**
     * The only l8.f_2 field; it goes in the eleventh position, between onAddressChange and
     * onSearchChange, which matches the profileScreen call.
     */
    public final l8.f_2 content;
    public final l8.c_2 onSearchChange;
    public final l8.a_2 onSave;
    public final l8.c_2 onNotesChange;
    public final l8.c_2 onGoalChange;
    public final l8.c_2 onUnitChange;
    public final l8.c_2 onReminderChange;
    public final l8.c_2 onFirstToggle;
    public final l8.c_2 onSecondToggle;
    public final l8.c_2 onThirdToggle;
    public final l8.c_2 onFourthToggle;
    public final l8.a_2 onConfirm;
    public final l8.a_2 onCancel;
    public final l8.a_2 onRetry;
    public final l8.a_2 onSkip;
    public final l8.a_2 onNext;
    public final l8.a_2 onDismiss;
    public final q_2 modifier;

    /**
     * Parameter order mirrors the field list and the order of the profileScreen call. Because most
     * parameters share the l8.c_2 or l8.a_2 types, a swapped pair still compiles and silently
     * wires a handler to the wrong field.
     */
    public ProfileSetupScreen(ProfileUiState uiState, l8.a_2 onBack, l8.c_2 onOpenSheet, l8.c_2 onNameChange, l8.c_2 onBirthDateChange, l8.c_2 onHeightChange, l8.c_2 onWeightChange, l8.c_2 onPhoneChange, l8.c_2 onEmailChange, l8.c_2 onAddressChange, l8.f_2 content, l8.c_2 onSearchChange, l8.a_2 onSave, l8.c_2 onNotesChange, l8.c_2 onGoalChange, l8.c_2 onUnitChange, l8.c_2 onReminderChange, l8.c_2 onFirstToggle, l8.c_2 onSecondToggle, l8.c_2 onThirdToggle, l8.c_2 onFourthToggle, l8.a_2 onConfirm, l8.a_2 onCancel, l8.a_2 onRetry, l8.a_2 onSkip, l8.a_2 onNext, l8.a_2 onDismiss, q_2 modifier, int changed) {
        this.uiState = uiState;
        this.onBack = onBack;
        this.onOpenSheet = onOpenSheet;
        this.onNameChange = onNameChange;
        this.onBirthDateChange = onBirthDateChange;
        this.onHeightChange = onHeightChange;
        this.onWeightChange = onWeightChange;
        this.onPhoneChange = onPhoneChange;
        this.onEmailChange = onEmailChange;
        this.onAddressChange = onAddressChange;
        this.content = content;
        this.onSearchChange = onSearchChange;
        this.onSave = onSave;
        this.onNotesChange = onNotesChange;
        this.onGoalChange = onGoalChange;
        this.onUnitChange = onUnitChange;
        this.onReminderChange = onReminderChange;
        this.onFirstToggle = onFirstToggle;
        this.onSecondToggle = onSecondToggle;
        this.onThirdToggle = onThirdToggle;
        this.onFourthToggle = onFourthToggle;
        this.onConfirm = onConfirm;
        this.onCancel = onCancel;
        this.onRetry = onRetry;
        this.onSkip = onSkip;
        this.onNext = onNext;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        m_2 composer = (m_2) obj;
        ((Integer) obj2).getClass();
        // The last argument is always x.D(9), computed from a constant on each call rather than
        // from any constructor argument.
        ProfileScreenKt.profileScreen(this.uiState, this.onBack, this.onOpenSheet, this.onNameChange, this.onBirthDateChange, this.onHeightChange, this.onWeightChange, this.onPhoneChange, this.onEmailChange, this.onAddressChange, this.content, this.onSearchChange, this.onSave, this.onNotesChange, this.onGoalChange, this.onUnitChange, this.onReminderChange, this.onFirstToggle, this.onSecondToggle, this.onThirdToggle, this.onFourthToggle, this.onConfirm, this.onCancel, this.onRetry, this.onSkip, this.onNext, this.onDismiss, this.modifier, composer, x.D(9));
        return p_2.a;
    }
}
