/*
 * Draws one of three widgets sized by a single int, chosen by variant. Variant 0 draws a
 * StepsCard, 1 a StepsPerDayCard, and any other value a ProgressRingFromPercent with the
 * water-drop icon from UiUtils. Each branch repeats the same skip check before drawing.
 */
package app.account.ui;

import app.forms.ProfileComposablesKt;
import app.ui.screens.UiUtils;

public final class ProfileSpacerLambda implements l8.e_2 {
    public final int variant;
    public final int size;

    /**
     * Parameters come in the order (size, variant), the reverse of the field declarations.
     * ProfileRangeContent calls this as (rangeStart, 0) and (rangeStart, 1).
     */
    public ProfileSpacerLambda(int size, int variant) {
        this.variant = variant;
        this.size = size;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w0.m_2 composer;
        switch (this.variant) {
            case 0:
                composer = (w0.m_2) obj;
                // If the low two bits equal 2 and E() returns true, the call ends after V();
                // otherwise the widget is drawn. The check is repeated per branch, so a new
                // variant needs its own copy.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    w0.q_2 composerImpl = (w0.q_2) composer;
                    if (composerImpl.E()) {
                        composerImpl.V();
                        return X7.p_2.a;
                    }
                }
                ProfileComposablesKt.StepsCard(this.size, 48, androidx.compose.foundation.layout.c_2.j(I0.n_2.a, 96), composer);
                return X7.p_2.a;
            case 1:
                composer = (w0.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    w0.q_2 composerImpl2 = (w0.q_2) composer;
                    if (composerImpl2.E()) {
                        composerImpl2.V();
                        return X7.p_2.a;
                    }
                }
                ProfileComposablesKt.StepsPerDayCard(this.size, 0, null, composer);
                return X7.p_2.a;
            default:
                composer = (w0.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    w0.q_2 composerImpl3 = (w0.q_2) composer;
                    if (composerImpl3.E()) {
                        composerImpl3.V();
                        return X7.p_2.a;
                    }
                }
                // Every variant other than 0 and 1, including negative values, reaches this ring.
                UiUtils.ProgressRingFromPercent(this.size, null, 0.0f, 0.0f, false, 0L, 0L, 0L, UiUtils.getWaterDropIcon(), composer, 0, 766);
                return X7.p_2.a;
        }
    }
}
