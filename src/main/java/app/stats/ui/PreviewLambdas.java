/*
 * One class backs four shared instances whose index picks a branch of invoke. Index 0 calls
 * c0.o_2.a with a modifier from c_2.j(I0.n_2.a, 44f), and 1 calls t0.h0_2.a with a resource value
 * and a fixed string in the theme textColor. Index 2 calls b2_2.b with a fixed string in the
 * secondaryText color and a style read from the composer, and any other index calls
 * UiComponentsKt.Divider. Every branch applies the same guard on the second argument and the
 * composer's E().
 */
package app.stats.ui;

import t0.b2_2;
import t0.g2_2;
import t0.h2_2;

import app.theme.AppColors;

import w0.X0_2;

public final class PreviewLambdas implements l8.e_2 {
    /**
     * Only 0, 1 and 2 have their own branch; 3, and any other value passed to the public
     * constructor, reaches default.
     */
    public final int index;
    public static final PreviewLambdas firstPreview;
    public static final PreviewLambdas secondPreview;
    public static final PreviewLambdas thirdPreview;
    public static final PreviewLambdas fourthPreview;

    static {
        firstPreview = new PreviewLambdas(0);
        secondPreview = new PreviewLambdas(1);
        thirdPreview = new PreviewLambdas(2);
        fourthPreview = new PreviewLambdas(3);
    }

    public PreviewLambdas(int arg1) {
        super();
        this.index = arg1;
    }

    @Override
    public final Object invoke(Object arg6, Object arg7) {
        w0.m_2 arg6_2;
        switch(this.index) {
            case 0: {
                arg6_2 = ((w0.m_2)arg6);
                // The content is called unless the low two bits of the second argument equal 2 and
                // E() is true, in which case V() runs instead. For example, 2 with E() true calls
                // V(), while 0 or 3 always calls the content.
                if((((Number)arg7).intValue() & 3) != 2 || !(((w0.q_2)arg6_2).E())) {
                    c0.o_2.a(androidx.compose.foundation.layout.c_2.j(I0.n_2.a, 44f), arg6_2, 6);
                }
                else {
                    ((w0.q_2)arg6_2).V();
                }

                break;
            }
            case 1: {
                arg6_2 = ((w0.m_2)arg6);
                if((((Number)arg7).intValue() & 3) != 2 || !(((w0.q_2)arg6_2).E())) {
                    // The string literal is passed as is, followed by null and the current
                    // textColor.
                    t0.h0_2.a(J3.a_2.j(0x7F07006E, arg6_2, 0), "\u0628\u0627\u0632\u06AF\u0634\u062A", null, AppColors.current(arg6_2).textColor, arg6_2, 48, 4);
                }
                else {
                    ((w0.q_2)arg6_2).V();
                }

                break;
            }
            case 2: {
                arg6_2 = ((w0.m_2)arg6);
                if((((Number)arg7).intValue() & 3) != 2 || !(((w0.q_2)arg6_2).E())) {
                    X0_2 v5 = h2_2.a;
                    // The style is field j of the g2_2 that the composer returns for key h2_2.a,
                    // so it follows whatever value that key provides.
                    s1.N_2 v6 = ((g2_2)((w0.q_2)arg6_2).k(v5)).j;
                    long v2 = AppColors.current(arg6_2).secondaryText;
                    // The modifier comes from a_2.k applied to I0.n_2.a with 4 and 0.0F; every
                    // argument other than text, modifier, color and style is a constant.
                    b2_2.b("\u062A\u0627", androidx.compose.foundation.layout.a_2.k(I0.n_2.a, 4, 0.0F, 2), v2, 0L, null, 0L, null, 0L, 0, false, 0, 0, v6, arg6_2, 54, 0, 65528);
                }
                else {
                    ((w0.q_2)arg6_2).V();
                }

                break;
            }
            default: {
                arg6_2 = ((w0.m_2)arg6);
                if((((Number)arg7).intValue() & 3) != 2 || !(((w0.q_2)arg6_2).E())) {
                    UiComponentsKt.Divider(null, arg6_2, 0);
                }
                else {
                    ((w0.q_2)arg6_2).V();
                }

                break;
            }
        }

        // Every branch breaks to this single return of X7.p_2.a.
        return X7.p_2.a;
    }
}
