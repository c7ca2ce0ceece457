/*
 * Wraps one l8.a_2 callback and draws a control that receives it, chosen by screenIndex. Indexes
 * 0, 1, 2, 4, 5 and every other value call X0_2.k with the callback and a different shared content
 * object; index 3 draws VideosScreensKt.ActionButton instead. The content objects come from
 * ProfileComposables (submitLambda, villageFieldLambda, neighborhoodFieldLambda), from
 * DialogLambdas (CANCEL_DIALOG, CONFIRM_DIALOG) and from ActionLabels.buttonLabel. Every branch
 * shares the same skip check and returns X7.p_2.a.
 */
package app.account.ui;

import app.common.ActionLabels;
import app.player2.VideosScreensKt;
import app.ui.compose.DialogLambdas;
import t0.X0_2;

public final class ProfileTitleLambda implements l8.e_2 {
    /**
     * Any value outside 0 to 5 falls to the default branch, which uses ActionLabels.buttonLabel.
     */
    public final int screenIndex;
    /**
     * The callback is the first argument to X0_2.k, or the fourth argument to ActionButton for
     * index 3.
     */
    public final l8.a_2 content;

    public ProfileTitleLambda(int i, l8.a_2 content) {
        this.screenIndex = i;
        this.content = content;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.screenIndex) {
            case 0:
                w0.m_2 composer = (w0.m_2) obj;
                // When the low two bits of the second argument are 2 and E() returns true, V()
                // runs and nothing is drawn. For example, 2, 6 and 10 all reach the E() test,
                // while 0, 1 and 3 never do.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    w0.q_2 composerImpl = (w0.q_2) composer;
                    if (composerImpl.E()) {
                        composerImpl.V();
                        return X7.p_2.a;
                    }
                }
                // The X0_2.k calls in cases 0, 1, 2, 4, 5 and the default pass identical
                // arguments; only the content object in the seventh position varies.
                X0_2.k(this.content, null, false, null, null, null, app.account.ui.ProfileComposables.submitLambda, composer, 805306368, 510);
                return X7.p_2.a;
            case 1:
                w0.m_2 composer2 = (w0.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    w0.q_2 composerImpl2 = (w0.q_2) composer2;
                    if (composerImpl2.E()) {
                        composerImpl2.V();
                        return X7.p_2.a;
                    }
                }
                X0_2.k(this.content, null, false, null, null, null, app.account.ui.ProfileComposables.villageFieldLambda, composer2, 805306368, 510);
                return X7.p_2.a;
            case 2:
                w0.m_2 composer3 = (w0.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    w0.q_2 composerImpl3 = (w0.q_2) composer3;
                    if (composerImpl3.E()) {
                        composerImpl3.V();
                        return X7.p_2.a;
                    }
                }
                X0_2.k(this.content, null, false, null, null, null, app.account.ui.ProfileComposables.neighborhoodFieldLambda, composer3, 805306368, 510);
                return X7.p_2.a;
            case 3:
                w0.m_2 composer4 = (w0.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    w0.q_2 composerImpl4 = (w0.q_2) composer4;
                    if (composerImpl4.E()) {
                        composerImpl4.V();
                        return X7.p_2.a;
                    }
                }
                // Index 3 is the only branch not built on X0_2.k. ActionButton gets 0, 2 and null
                // ahead of the callback.
                VideosScreensKt.ActionButton(0, 2, null, this.content, composer4);
                return X7.p_2.a;
            case 4:
                w0.m_2 composer5 = (w0.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    w0.q_2 composerImpl5 = (w0.q_2) composer5;
                    if (composerImpl5.E()) {
                        composerImpl5.V();
                        return X7.p_2.a;
                    }
                }
                // Cases 4 and 5 take their content from DialogLambdas rather than from
                // ProfileComposables.
                X0_2.k(this.content, null, false, null, null, null, DialogLambdas.CANCEL_DIALOG, composer5, 805306368, 510);
                return X7.p_2.a;
            case 5:
                w0.m_2 composer6 = (w0.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    w0.q_2 composerImpl6 = (w0.q_2) composer6;
                    if (composerImpl6.E()) {
                        composerImpl6.V();
                        return X7.p_2.a;
                    }
                }
                X0_2.k(this.content, null, false, null, null, null, DialogLambdas.CONFIRM_DIALOG, composer6, 805306368, 510);
                return X7.p_2.a;
            default:
                w0.m_2 composer7 = (w0.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    w0.q_2 composerImpl7 = (w0.q_2) composer7;
                    if (composerImpl7.E()) {
                        composerImpl7.V();
                        return X7.p_2.a;
                    }
                }
                X0_2.k(this.content, null, false, null, null, null, ActionLabels.buttonLabel, composer7, 805306368, 510);
                return X7.p_2.a;
        }
    }
}
