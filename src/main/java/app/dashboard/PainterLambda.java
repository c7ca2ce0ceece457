/*
 * Invocable that captures seven drawing values: a V0.e_2 image, a color long, an int, a flag, a
 * stroke width, an I0.h_2 brush and an alpha. On each call it passes them unchanged, with the
 * w0.m_2 argument, to CompetitionScreen.OrbitRing.
 */
package app.dashboard;

import I0.h_2;
import X7.p_2;
import w0.x;

public final class PainterLambda implements l8.e_2 {
    public final V0.e_2 $painter;
    public final long $color;
    public final int $groupAlpha;
    public final boolean $autoMirror;
    public final float $strokeWidth;
    public final h_2 $brush;
    public final float $alpha;

    /**
     * The trailing int is not stored; the other arguments map one-to-one onto the fields in order.
     */
    public PainterLambda(V0.e_2 imageVector, long j, int i, boolean z, float f, h_2 brush, float f2, int i2) {
        this.$painter = imageVector;
        this.$color = j;
        this.$groupAlpha = i;
        this.$autoMirror = z;
        this.$strokeWidth = f;
        this.$brush = brush;
        this.$alpha = f2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w0.m_2 composer = (w0.m_2) obj;
        ((Number) obj2).intValue();
        // Argument order matches the constructor, so reordering either side silently swaps
        // same-typed values such as the two floats.
        CompetitionScreen.OrbitRing(this.$painter, this.$color, this.$groupAlpha, this.$autoMirror, this.$strokeWidth, this.$brush, this.$alpha, composer, x.D(1797505));
        return p_2.a;
    }
}
