/*
 * Provides two default float sizes and contentBox. contentBox packs bits for each parameter into
 * v0, fills defaults for parameters whose bit in arg36 is set, and then calls w0.x.a. That call
 * gets a value built from E1.m_2.Ltr and a BootstrapChainContinuation carrying the final values
 * and the current surface color. Afterwards it stores a ContentBoxUpdate with the same arguments
 * on the object v5.v() returns, when that object is non-null.
 */
package app.stats.ui;

import app.theme.AppColors;

public abstract class LayoutDefaults {
    public static final float maxWidth;
    public static final float minHeight;

    static {
        // Substituted for arg29 when arg36 has bit 4; minHeight likewise replaces arg30 under bit
        // 8.
        maxWidth = 320.0f;
        minHeight = 48.0f;
    }

    /**
     * Bits of arg36 pick defaults: 2 gives the modifier I0.n_2.a, 4 maxWidth and 8 minHeight. Bits
     * 16 and 0x40 give 1f for arg31 and arg33, and 0x20 gives the current accent for arg32; arg26
     * has no default bit.
     */
    public static final void contentBox(long arg26, I0.q_2 arg28, float arg29, float arg30, float arg31, float arg32, float arg33, w0.m_2 arg34, int arg35, int arg36) {
        I0.q_2 v7;
        w0.q_2 v5 = (w0.q_2)arg34;
        v5.d0(1597419658);
        // Collect the changed/default bits for every parameter
        int v0 = (arg35 & 6) == 0 ? (v5.f(arg26) ? 4 : 2) | arg35 : arg35;
        if((arg36 & 2) != 0) {
            v0 |= 0x30;
            v7 = arg28;
        }
        else if((arg35 & 0x30) == 0) {
            v7 = arg28;
            v0 |= (v5.g(v7) ? 0x20 : 16);
        }
        else {
            v7 = arg28;
        }

        if((arg36 & 4) != 0) {
            v0 |= 0x180;
        }
        else if((arg35 & 0x180) == 0) {
            v0 |= (v5.d(arg29) ? 0x100 : 0x80);
        }

        if((arg36 & 8) != 0) {
            v0 |= 0xC00;
        }
        else if((arg35 & 0xC00) == 0) {
            v0 |= (v5.d(arg30) ? 2048 : 0x400);
        }

        if((arg36 & 16) != 0) {
            v0 |= 0x6000;
        }
        else if((arg35 & 0x6000) == 0) {
            v0 |= (v5.d(arg31) ? 0x4000 : 0x2000);
        }

        // Unlike the other parameters, a defaulted arg32 gets 0x10000 rather than both bits, the
        // same value as when v5.d(arg32) returns false.
        if((0x30000 & arg35) == 0) {
            v0 |= ((arg36 & 0x20) != 0 || !v5.d(arg32) ? 0x10000 : 0x20000);
        }

        if((arg36 & 0x40) != 0) {
            v0 |= 0x180000;
        }
        else if((0x180000 & arg35) == 0) {
            v0 |= (v5.d(arg33) ? 0x100000 : 0x80000);
        }

        // The mask takes bit 0 and the lower bit of each of the seven two-bit groups. 0x92492
        // matches only when bit 0 is clear and every group's lower bit is set, and only then does
        // v5.E() decide whether V() runs in place of the body.
        if((v0 & 0x92493) == 0x92492 && v5.E()) {
            v5.V();
        }
        else {
            v5.X();
            // Defaults are applied only when bit 0 of arg35 is clear or v5.C() returns true;
            // otherwise V() is called and the passed values stand.
            if((arg35 & 1) == 0 || v5.C()) {
                if((arg36 & 2) != 0) {
                    v7 = I0.n_2.a;
                }

                if((arg36 & 4) != 0) {
                    arg29 = LayoutDefaults.maxWidth;
                }

                if((arg36 & 8) != 0) {
                    arg30 = LayoutDefaults.minHeight;
                }

                if((arg36 & 16) != 0) {
                    arg31 = 1f;
                }

                if((arg36 & 0x20) != 0) {
                    arg32 = AppColors.current(v5).accent;
                }

                if((arg36 & 0x40) != 0) {
                    arg33 = 1f;
                }
            }
            else {
                v5.V();
            }

            v5.s();
            // surface is read after v5.s() and handed, with the possibly defaulted values, to
            // BootstrapChainContinuation.
            float v24 = AppColors.current(v5).surface;
            // Content is always laid out left-to-right
            w0.x.a(i1.m0_2.n.a(E1.m_2.Ltr), E0.f_2.d(1716303178, new BootstrapChainContinuation(arg31, v7, arg29, arg33, arg30, arg32, arg26, v24), v5), v5, 56);
        }

        w0.r0 v5_1 = v5.v();
        // ContentBoxUpdate gets the original arg35 and arg36 plus the locals as they are now,
        // which hold the defaults when the body filled them.
        if(v5_1 != null) {
            v5_1.d = new ContentBoxUpdate(arg26, v7, arg29, arg30, arg31, arg32, arg33, arg35, arg36);
        }
    }
}
