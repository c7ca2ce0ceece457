/*
 * Two-way drawing callable: type 0 draws a fixed text label, and any other type draws a cached
 * vector icon named "Outlined.Lock". Both branches share the same early exit, which skips drawing
 * when the low two bits of the number argument equal 2 and E() on the composer returns true. The
 * two static instances are the ones ComposableSingletons wraps.
 */
package app.dashboard;

import B.u0_2;
import P0.Q_2;
import P0.t_2;
import V0.F_2;
import X7.p_2;
import app.theme.AppColors;
import app.theme.AppFonts;
import s1.N_2;
import t0.b2_2;
import t0.h0_2;
import w0.q_2;
import w1.s_2;

public final class ScreenContentLambda implements l8.e_2 {
    /**
     * The only two instances created in this file; each fixes its type for life.
     */
    public static final ScreenContentLambda contentLambda = new ScreenContentLambda(0);
    public static final ScreenContentLambda iconLambda = new ScreenContentLambda(1);
    public final int type;

    public ScreenContentLambda(int i) {
        this.type = i;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int i = this.type;
        p_2 unit = p_2.a;
        switch (i) {
            case 0:
                w0.m_2 composer = (w0.m_2) obj;
                // Masks the int with 3: for example, 6 gives 2 and reaches the E() check, while 7
                // gives 3 and draws. Both conditions must hold before V() is called.
                if ((((Number) obj2).intValue() & 3) == 2) {
                    q_2 composerImpl = (q_2) composer;
                    if (composerImpl.E()) {
                        composerImpl.V();
                        return unit;
                    }
                }
                // The label style combines AppFonts.fontFamily, weight s_2.W, size m(11), line
                // height m(16) and the current AppColors text color.
                w1.l_2 fontFamily = AppFonts.fontFamily;
                long fontSize = i6.d_2.m(11);
                s_2 fontWeight = s_2.W;
                long lineHeight = i6.d_2.m(16);
                long textColor = AppColors.current(composer).textColor;
                N_2 textStyle = new N_2(textColor, fontSize, fontWeight, fontFamily, null, 0L, 0, lineHeight, 16646104);
                // N_2.a re-applies the same text color to the built style, so both color reads
                // must change together to recolor the label.
                long styledColor = AppColors.current(composer).textColor;
                // The label text is a literal in code, so changing it means editing this call.
                b2_2.b("قفل", null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, N_2.a(textStyle, styledColor, 0L, null, null, 0L, 0, 0, 0L, null, 16777214), composer, 6, 0, 65534);
                return unit;
            default:
                w0.m_2 composer2 = (w0.m_2) obj;
                if ((((Number) obj2).intValue() & 3) == 2) {
                    q_2 composerImpl2 = (q_2) composer2;
                    if (composerImpl2.E()) {
                        composerImpl2.V();
                        return unit;
                    }
                }
                // Build the outlined lock icon once and cache it.
                V0.e_2 lockIcon = J3.a_2.h;
                // The cache is the static field J3.a_2.h. It is written only after the whole path
                // is built, so a partly built icon is never stored.
                if (lockIcon == null) {
                    V0.d_2 imageVectorBuilder = new V0.d_2("Outlined.Lock", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96);
                    int fillType = F_2.a;
                    Q_2 solidColor = new Q_2(t_2.b);
                    // The path is built as four command groups, each ending in g(), and filled
                    // with a solid color made from t_2.b.
                    u0_2 pathBuilder = new u0_2(4);
                    pathBuilder.p(18.0f, 8.0f);
                    pathBuilder.m(-1.0f);
                    pathBuilder.n(17.0f, 6.0f);
                    pathBuilder.j(0.0f, -2.76f, -2.24f, -5.0f, -5.0f, -5.0f);
                    pathBuilder.q(7.0f, 3.24f, 7.0f, 6.0f);
                    pathBuilder.v(2.0f);
                    pathBuilder.n(6.0f, 8.0f);
                    pathBuilder.j(-1.1f, 0.0f, -2.0f, 0.9f, -2.0f, 2.0f);
                    pathBuilder.v(10.0f);
                    pathBuilder.j(0.0f, 1.1f, 0.9f, 2.0f, 2.0f, 2.0f);
                    pathBuilder.m(12.0f);
                    pathBuilder.j(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                    pathBuilder.n(20.0f, 10.0f);
                    pathBuilder.j(0.0f, -1.1f, -0.9f, -2.0f, -2.0f, -2.0f);
                    pathBuilder.g();
                    pathBuilder.p(9.0f, 6.0f);
                    pathBuilder.j(0.0f, -1.66f, 1.34f, -3.0f, 3.0f, -3.0f);
                    pathBuilder.r(3.0f, 1.34f, 3.0f, 3.0f);
                    pathBuilder.v(2.0f);
                    pathBuilder.n(9.0f, 8.0f);
                    pathBuilder.n(9.0f, 6.0f);
                    pathBuilder.g();
                    pathBuilder.p(18.0f, 20.0f);
                    pathBuilder.n(6.0f, 20.0f);
                    pathBuilder.n(6.0f, 10.0f);
                    pathBuilder.m(12.0f);
                    pathBuilder.v(10.0f);
                    pathBuilder.g();
                    pathBuilder.p(12.0f, 17.0f);
                    pathBuilder.j(1.1f, 0.0f, 2.0f, -0.9f, 2.0f, -2.0f);
                    pathBuilder.r(-0.9f, -2.0f, -2.0f, -2.0f);
                    pathBuilder.r(-2.0f, 0.9f, -2.0f, 2.0f);
                    pathBuilder.r(0.9f, 2.0f, 2.0f, 2.0f);
                    pathBuilder.g();
                    // The finished path and its fill are attached to the builder before b()
                    // produces the vector that is cached.
                    V0.d_2.a(imageVectorBuilder, pathBuilder.b, solidColor);
                    lockIcon = imageVectorBuilder.b();
                    J3.a_2.h = lockIcon;
                }
                // Passes the vector and I0.n_2.a adjusted by c_2.j with 12 to h0_2.b, whether the
                // icon was just built or reused.
                h0_2.b(lockIcon, null, androidx.compose.foundation.layout.c_2.j(I0.n_2.a, 12), 0L, composer2, 432, 8);
                return unit;
        }
    }
}
