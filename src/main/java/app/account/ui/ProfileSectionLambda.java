/*
 * Adapts three different screens to one l8.e_2 callback, chosen by kind. Kind 0 draws a
 * LabeledInputRow, 1 a WaterDashboardScreen, and any other value a HealthMetricsScreen. The five
 * Object fields hold different types per kind, so the constructor that built the instance decides
 * which casts in invoke succeed.
 */
package app.account.ui;

import androidx.lifecycle.c0_2;
import app.forms.FormScreens;
import app.forms.ProfileComposablesKt;
import app.health.summary.HealthMetricsViewModel;
import app.hydration2.WaterDashboardViewModel;
import app.location.LocationInnerUtil;

public final class ProfileSectionLambda implements l8.e_2 {
    public final int kind;
    public final Object text;
    public final Object label;
    public final l8.c_2 onClick;
    public final Object state;
    public final Object extra;

    /**
     * This constructor always sets kind 0. text and label become the row's two strings, state the
     * modifier, and extra an Integer passed on unchanged.
     */
    public ProfileSectionLambda(String text, String str, l8.c_2 onClick, I0.q_2 state, Integer num, int i) {
        this.kind = 0;
        this.text = text;
        this.label = str;
        this.onClick = onClick;
        this.state = state;
        this.extra = num;
    }

    /**
     * Use this constructor for kinds 1 and above. With kind 0, invoke would cast an l8.a_2 to
     * String and throw ClassCastException. For kind 1 the view model must be a
     * WaterDashboardViewModel, and for any other kind a HealthMetricsViewModel.
     */
    public ProfileSectionLambda(l8.a_2 action0, l8.c_2 onClick, l8.a_2 action1, l8.a_2 action2, c0_2 viewModel, int i, int kind) {
        this.kind = kind;
        this.text = action0;
        this.onClick = onClick;
        this.label = action1;
        this.state = action2;
        this.extra = viewModel;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (this.kind) {
            case 0:
                w0.m_2 composer = (w0.m_2) obj;
                ((Integer) obj2).getClass();
                // These casts follow the first constructor's field layout; getClass() above throws
                // NullPointerException on a null second argument.
                ProfileComposablesKt.LabeledInputRow((String) this.text, (String) this.label, this.onClick, (I0.q_2) this.state, (Integer) this.extra, composer, w0.x.D(3079));
                return X7.p_2.a;
            case 1:
                w0.m_2 composer2 = (w0.m_2) obj;
                ((Integer) obj2).getClass();
                FormScreens.WaterDashboardScreen((l8.a_2) this.text,
                        this.onClick,
                        (l8.a_2) this.label,
                        (l8.a_2) this.state,
                        (WaterDashboardViewModel) this.extra,
                        composer2,
                        w0.x.D(1));
                return X7.p_2.a;
            default:
                w0.m_2 composer3 = (w0.m_2) obj;
                ((Integer) obj2).getClass();
                LocationInnerUtil.HealthMetricsScreen((l8.a_2) this.text, this.onClick, (l8.a_2) this.label, (l8.a_2) this.state, (HealthMetricsViewModel) this.extra, composer3, w0.x.D(1));
                return X7.p_2.a;
        }
    }
}
