/*
 * Captures the state and handlers of the essential-profile form so the form can be drawn later
 * through a two-argument callback. On invoke, the first argument becomes the composer, and the
 * second must be a non-null Integer whose value is never read. Every captured value is then
 * forwarded in the same order to ProfileFormBase.renderProfileForm. Both switch branches make the
 * identical call, so the variant stored at construction does not change what is drawn.
 */
package app.profile2;

import app.profile.ui.EssentialProfileUiState;

import I0.q_2;

import X7.p_2;

import w0.m_2;
import w0.x;

import app.profile.ui2.ProfileFormBase;

public final class ProfileSetupAction implements l8.e_2 {
    public final int variant;
    public final EssentialProfileUiState uiState;
    public final l8.c_2 onOpenSheet;
    public final l8.c_2 onTextChange;
    public final l8.c_2 onValueChange;
    public final l8.a_2 onConfirm;
    public final l8.c_2 onFirstToggle;
    public final l8.c_2 onSecondToggle;
    public final l8.c_2 onThirdToggle;
    public final l8.a_2 onNext;
    public final l8.a_2 onSkip;
    public final l8.f_2 content;
    public final l8.a_2 onDismiss;
    public final q_2 modifier;
    /**
     * Kept so that each invoke can pass x.D(changedFlags) as the final argument, right after
     * x.D(1).
     */
    public final int changedFlags;

    public ProfileSetupAction(EssentialProfileUiState uiState, l8.c_2 onOpenSheet, l8.c_2 onTextChange, l8.c_2 onValueChange, l8.a_2 onConfirm, l8.c_2 onFirstToggle, l8.c_2 onSecondToggle, l8.c_2 onThirdToggle, l8.a_2 onNext, l8.a_2 onSkip, l8.f_2 content, l8.a_2 onDismiss, q_2 modifier, int changed, int changedFlags, int variant) {
        this.variant = variant;
        this.uiState = uiState;
        this.onOpenSheet = onOpenSheet;
        this.onTextChange = onTextChange;
        this.onValueChange = onValueChange;
        this.onConfirm = onConfirm;
        this.onFirstToggle = onFirstToggle;
        this.onSecondToggle = onSecondToggle;
        this.onThirdToggle = onThirdToggle;
        this.onNext = onNext;
        this.onSkip = onSkip;
        this.content = content;
        this.onDismiss = onDismiss;
        this.modifier = modifier;
        this.changedFlags = changedFlags;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        m_2 composer = (m_2) obj;
        switch (this.variant) {
            case 0: {
                ((Integer) obj2).getClass();
                int changed = x.D(1);
                int changed1 = x.D(this.changedFlags);
                // Several fields share the type l8.c_2 or l8.a_2, so the compiler cannot catch two
                // of them being swapped; this order must match renderProfileForm's parameter list
                // exactly, or a toggle or text handler would be wired to the wrong control.
                ProfileFormBase.renderProfileForm(this.uiState, this.onOpenSheet, this.onTextChange, this.onValueChange, this.onConfirm, this.onFirstToggle, this.onSecondToggle, this.onThirdToggle, this.onNext, this.onSkip, this.content, this.onDismiss, this.modifier, composer, changed, changed1);
                return p_2.a;
            }
            default: {
                ((Integer) obj2).getClass();
                int changed = x.D(1);
                int changed1 = x.D(this.changedFlags);
                ProfileFormBase.renderProfileForm(this.uiState, this.onOpenSheet, this.onTextChange, this.onValueChange, this.onConfirm, this.onFirstToggle, this.onSecondToggle, this.onThirdToggle, this.onNext, this.onSkip, this.content, this.onDismiss, this.modifier, composer, changed, changed1);
                return p_2.a;
            }
        }
    }
}
