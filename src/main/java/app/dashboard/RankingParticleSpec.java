/*
 * Immutable value describing one particle: its size, position as fractions, color, opacity and
 * timing. equals, hashCode and toString all cover the same seven fields, so two specs built from
 * equal values compare and hash alike.
 */
package app.dashboard;

import E1.f_2;
import P0.t_2;
import v3.r_2;

public final class RankingParticleSpec {
    public final long color;
    public final int delayMs;
    public final int durationMs;
    public final float leftFraction;
    public final float opacity;
    public final float size;
    public final float topFraction;

    /**
     * Arguments come in the order size, left, top, color, opacity, duration, delay. Callers must
     * keep that order, because four of them are floats and a swap still compiles.
     */
    public RankingParticleSpec(float f, float f2, float f3, long j, float f4, int i, int i2) {
        this.size = f;
        this.leftFraction = f2;
        this.topFraction = f3;
        this.color = j;
        this.opacity = f4;
        this.durationMs = i;
        this.delayMs = i2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof RankingParticleSpec)) {
            return false;
        }
        RankingParticleSpec rankingParticleSpec = (RankingParticleSpec) obj;
        // The plain floats use Float.compare, so NaN equals NaN and 0.0 differs from -0.0; size
        // and color go through f_2.a and t_2.c instead.
        return f_2.a(this.size, rankingParticleSpec.size) && Float.compare(this.leftFraction, rankingParticleSpec.leftFraction) == 0 && Float.compare(this.topFraction, rankingParticleSpec.topFraction) == 0 && t_2.c(this.color, rankingParticleSpec.color) && Float.compare(this.opacity, rankingParticleSpec.opacity) == 0 && this.durationMs == rankingParticleSpec.durationMs && this.delayMs == rankingParticleSpec.delayMs;
    }

    @Override
    public final int hashCode() {
        // Starts from Float.hashCode(size) times 31 and threads the running value, with 31,
        // through A.l_2 calls for left, top, color, opacity and duration, then adds the hash of
        // delayMs. Any field added to equals must also join this chain.
        int partialHash = A.l_2.g(this.topFraction, A.l_2.g(this.leftFraction, Float.hashCode(this.size) * 31, 31), 31);
        int colorClassValue = t_2.h;
        return Integer.hashCode(this.delayMs) + A.l_2.h(this.durationMs, A.l_2.g(this.opacity, A.l_2.i(partialHash, 31, this.color), 31), 31);
    }

    @Override
    public final String toString() {
        // size and color are formatted by f_2.b and t_2.i rather than appended raw; the closing
        // delayMs and parenthesis go through r_2.b.
        String sizeText = f_2.b(this.size);
        String colorText = t_2.i(this.color);
        StringBuilder sb = new StringBuilder("RankingParticleSpec(size=");
        sb.append(sizeText);
        sb.append(", leftFraction=");
        sb.append(this.leftFraction);
        sb.append(", topFraction=");
        sb.append(this.topFraction);
        sb.append(", color=");
        sb.append(colorText);
        sb.append(", opacity=");
        sb.append(this.opacity);
        sb.append(", durationMs=");
        sb.append(this.durationMs);
        sb.append(", delayMs=");
        return r_2.b(sb, this.delayMs, ")");
    }
}
