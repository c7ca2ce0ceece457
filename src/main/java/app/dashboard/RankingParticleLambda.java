/*
 * Invocable that holds one RankingParticleSpec, an int and two floats, and on each call draws
 * CompetitionScreen.ParticleItem with them and the w0.m_2 argument.
 */
package app.dashboard;

import X7.p_2;
import w0.x;

public final class RankingParticleLambda implements l8.e_2 {
    public final RankingParticleSpec $spec;
    public final int $id;
    public final float $baseX;
    public final float $baseY;

    /**
     * The final int is discarded; spec, id and the two base coordinates are kept as given.
     */
    public RankingParticleLambda(RankingParticleSpec rankingParticleSpec, int i, float f, float f2, int i2) {
        this.$spec = rankingParticleSpec;
        this.$id = i;
        this.$baseX = f;
        this.$baseY = f2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w0.m_2 composer = (w0.m_2) obj;
        ((Number) obj2).intValue();
        CompetitionScreen.ParticleItem(this.$spec, this.$id, this.$baseX, this.$baseY, composer, x.D(1));
        return p_2.a;
    }
}
