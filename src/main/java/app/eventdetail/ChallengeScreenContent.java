/*
 * Captures a ReadyState, the screen's callbacks and two int masks so they can later be handed to
 * VideosScreensKt.LoadedContent in one call. Its invoke takes a w0.m_2 as the first argument and
 * an Integer as the second. It forwards every captured value together with that composer and both
 * masks, each mask first passed through w0.x.D.
 */
package app.eventdetail;

import screens.VideosScreensKt;

public final class ChallengeScreenContent implements l8.e_2 {

    public final ReadyState challengeState;

    public final l8.a_2 onBack;

    public final l8.a_2 onJoin;

    public final l8.a_2 onUnregister;

    public final l8.e_2 onFieldValueChanged;

    public final l8.c_2 onSelectFieldChanged;

    public final l8.e_2 onSelectOption;

    public final l8.a_2 onSelectDismiss;

    public final l8.c_2 onFieldTap;

    public final l8.c_2 onFieldFocus;

    public final l8.e_2 onSelectConfirm;

    public final l8.a_2 onCancelUnregister;

    public final l8.a_2 onRetry;

    public final l8.a_2 onRefresh;

    public final l8.a_2 onDismissError;

    public ChallengeScreenContent(ReadyState challengeState,
                                  l8.a_2 onBack, l8.a_2 onJoin, l8.a_2 onUnregister,
                                  l8.e_2 onFieldValueChanged, l8.c_2 onSelectFieldChanged,
                                  l8.e_2 onSelectOption, l8.a_2 onSelectDismiss,
                                  l8.c_2 onFieldTap, l8.c_2 onFieldFocus,
                                  l8.e_2 onSelectConfirm, l8.a_2 onCancelUnregister,
                                  l8.a_2 onRetry, l8.a_2 onRefresh, l8.a_2 onDismissError,
                                  int changed, int changed1) {
        this.challengeState = challengeState;

        this.onBack = onBack;

        this.onJoin = onJoin;

        this.onUnregister = onUnregister;

        this.onFieldValueChanged = onFieldValueChanged;

        this.onSelectFieldChanged = onSelectFieldChanged;

        this.onSelectOption = onSelectOption;

        this.onSelectDismiss = onSelectDismiss;

        this.onFieldTap = onFieldTap;

        this.onFieldFocus = onFieldFocus;

        this.onSelectConfirm = onSelectConfirm;

        this.onCancelUnregister = onCancelUnregister;

        this.onRetry = onRetry;

        this.onRefresh = onRefresh;

        this.onDismissError = onDismissError;

        // Both masks are stored exactly as given; they are adjusted only inside invoke, on each
        // call.
        this.changed = changed;

        this.changed1 = changed1;
    }

    public final int changed;

    public final int changed1;

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // A first argument that is not a w0.m_2, or a second that is null or not an Integer,
        // throws here before anything is forwarded; the Integer's value itself is never used.
        w0.m_2 composer = (w0.m_2) obj;
        ((Integer) obj2).intValue();
        // Only changed gets its lowest bit forced on before w0.x.D, so for example 6 becomes 7,
        // while changed1 goes through w0.x.D unmodified.
        int i = w0.x.D(this.changed | 1);
        int i2 = w0.x.D(this.changed1);
        // Arguments follow the constructor's order, so adding or reordering a callback means
        // changing the fields, the constructor and this call together.
        VideosScreensKt.LoadedContent(
                this.challengeState, this.onBack,
                this.onJoin, this.onUnregister,
                this.onFieldValueChanged, this.onSelectFieldChanged, this.onSelectOption,
                this.onSelectDismiss, this.onFieldTap, this.onFieldFocus, this.onSelectConfirm,
                this.onCancelUnregister, this.onRetry, this.onRefresh, this.onDismissError,
                composer, i, i2);
        return X7.p_2.a;
    }
}
