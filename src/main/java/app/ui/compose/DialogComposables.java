/*
 * Three shared content pieces selected by kind. SUBSCRIBE (0) calls t0.h0_2.a with the result of
 * J3.a_2.j on a fixed int, a fixed text and AppColors.current(composer).primary. LEAVE_CHALLENGE
 * (1) and REGISTER (2) each pass their own fixed text to t0.b2_2.b. Any kind above 2 behaves like
 * REGISTER. Every branch first tests p1 and may call V() on the composer instead of producing
 * content.
 */
package app.ui.compose;

import app.theme.AppColors;

public final class DialogComposables implements l8.e_2 {
    public static final DialogComposables SUBSCRIBE;
    public static final DialogComposables LEAVE_CHALLENGE;
    public static final DialogComposables REGISTER;
    public final int kind;

    static {
        SUBSCRIBE = new DialogComposables(0);
        LEAVE_CHALLENGE = new DialogComposables(1);
        REGISTER = new DialogComposables(2);
    }

    public DialogComposables(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        switch (this.kind) {
            case 0:
                w0.q_2 composerImpl;
                w0.m_2 composer = (w0.m_2) p0;
                // When the low two bits of p1 equal 2 (p1 = 6 gives 6 & 3 = 2) and E() on the
                // composer returns true, only V() runs. Because && stops early, the cast to w0.q_2
                // happens only after the bit test passes.
                if ((((Number) p1).intValue() & 3) == 2 && (composerImpl = (w0.q_2) composer).E()) {
                    composerImpl.V();
                } else {
                    t0.h0_2.a(J3.a_2.j(2131165343, composer, 0), "\u0627\u0634\u062a\u0631\u0627\u06a9\u200c\u06af\u0630\u0627\u0631\u06cc", null, AppColors.current(composer).primary, composer, 48, 4);
                }
                return X7.p_2.a;
            case 1:
                w0.q_2 composerImpl2;
                w0.m_2 composer2 = (w0.m_2) p0;
                if ((((Number) p1).intValue() & 3) == 2 && (composerImpl2 = (w0.q_2) composer2).E()) {
                    composerImpl2.V();
                } else {
                    // Only the text and the composer vary between this call and the REGISTER
                    // branch. The remaining arguments, ending in 6, 0 and 131070, are identical in
                    // both.
                    t0.b2_2.b("\u0627\u0646\u0635\u0631\u0627\u0641 \u0627\u0632 \u0686\u0627\u0644\u0634\u061f", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer2, 6, 0, 131070);
                }
                return X7.p_2.a;
            default:
                w0.q_2 composerImpl3;
                w0.m_2 composer3 = (w0.m_2) p0;
                if ((((Number) p1).intValue() & 3) == 2 && (composerImpl3 = (w0.q_2) composer3).E()) {
                    composerImpl3.V();
                } else {
                    t0.b2_2.b("\u0622\u06cc\u0627 \u0645\u0637\u0645\u0626\u0646 \u0647\u0633\u062a\u06cc\u062f \u06a9\u0647 \u0645\u06cc\u200c\u062e\u0648\u0627\u0647\u06cc\u062f \u062b\u0628\u062a\u200c\u0646\u0627\u0645 \u062e\u0648\u062f \u0631\u0627 \u062f\u0631 \u0627\u06cc\u0646 \u0686\u0627\u0644\u0634 \u0644\u063a\u0648 \u06a9\u0646\u06cc\u062f\u061f", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, null, composer3, 6, 0, 131070);
                }
                return X7.p_2.a;
        }
    }
}
