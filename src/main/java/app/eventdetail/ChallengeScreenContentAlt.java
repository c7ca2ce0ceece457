/*
 * Captures an EventUiState, the screen's callbacks and one int mask, and on invoke forwards them
 * with the given w0.m_2 to VideosScreensKt.ScreenState. Unlike the ReadyState variant it accepts
 * any EventUiState. Its action callbacks are named onPrimary, onSecondary and onCancel, and it
 * carries a single mask instead of two.
 */
package app.eventdetail;

import screens.VideosScreensKt;

public final class ChallengeScreenContentAlt implements l8.e_2 {
    public final EventUiState challengeState;
    public final l8.a_2 onBack;
    public final l8.a_2 onPrimary;
    public final l8.a_2 onSecondary;
    public final l8.a_2 onCancel;
    public final l8.e_2 onFieldValueChanged;
    public final l8.c_2 onSelectField;
    public final l8.e_2 onSelectOptionAlt;
    public final l8.a_2 onSelectDismiss;
    public final l8.c_2 onFieldTap;
    public final l8.c_2 onFieldFocus;
    public final l8.e_2 onSelectConfirm;
    public final l8.a_2 onCancelUnregister;
    public final l8.a_2 onRetry;
    public final l8.a_2 onRefresh;
    public final l8.a_2 onDismissError;
    public final int $changed;

    public ChallengeScreenContentAlt(EventUiState eventUiState, l8.a_2 onBack, l8.a_2 onPrimary, l8.a_2 onSecondary, l8.a_2 onCancel,
                              l8.e_2 onFieldValueChanged, l8.c_2 onSelectField,
                              l8.e_2 onSelectOptionAlt, l8.a_2 onSelectDismiss,
                              l8.c_2 onFieldTap, l8.c_2 onFieldFocus,
                              l8.e_2 onSelectConfirm, l8.a_2 onCancelUnregister,
                              l8.a_2 onRetry,
                              l8.a_2 onRefresh,
                              l8.a_2 onDismissError, int changed) {
        this.challengeState = eventUiState;
        this.onBack = onBack;
        this.onPrimary = onPrimary;
        this.onSecondary = onSecondary;
        this.onCancel = onCancel;
        this.onFieldValueChanged = onFieldValueChanged;
        this.onSelectField = onSelectField;
        this.onSelectOptionAlt = onSelectOptionAlt;
        this.onSelectDismiss = onSelectDismiss;
        this.onFieldTap = onFieldTap;
        this.onFieldFocus = onFieldFocus;
        this.onSelectConfirm = onSelectConfirm;
        this.onCancelUnregister = onCancelUnregister;
        this.onRetry = onRetry;
        this.onRefresh = onRefresh;
        this.onDismissError = onDismissError;
        // The mask is stored as given; its lowest bit is set only when invoke runs.
        this.$changed = changed;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // The first argument must be a w0.m_2, or the cast throws.
        w0.m_2 composer = (w0.m_2) obj;
        ((Integer) obj2).getClass();
        // The getClass call on the second argument throws on null, and the argument's value is
        // otherwise unused; changed is then ORed with 1 before w0.x.D, so 0 becomes 1 and 4
        // becomes 5.
        int i = w0.x.D(this.$changed | 1);
        // Argument order mirrors the constructor, with the composer and the converted mask placed
        // last.
        VideosScreensKt.ScreenState(
                this.challengeState, this.onBack, this.onPrimary, this.onSecondary, this.onCancel,
                this.onFieldValueChanged, this.onSelectField, this.onSelectOptionAlt,
                this.onSelectDismiss, this.onFieldTap, this.onFieldFocus, this.onSelectConfirm,
                this.onCancelUnregister, this.onRetry, this.onRefresh,
                this.onDismissError, composer, i);
        return X7.p_2.a;
    }
}
