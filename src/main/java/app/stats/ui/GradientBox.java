/*
 * Composes a Surface2 surface on the stored modifier. Its content is a composable lambda wrapping
 * a WaveBox built from the wave fields, the progress value and a flag that tells whether progress
 * is below 1. When the changed bits equal 2 and the composer is skipping, it only skips to the
 * group end.
 */
package app.stats.ui;

import base.Unit;
import composable.ComposableLambdaKt;
import functions.Function2;
import runtime.Composer;
import runtime.ComposerImpl;
import surface.Surface2;
import ui.Modifier2;

public final class GradientBox implements Function2 {
    public final float progress;
    public final Modifier2 modifier;
    public final float waveOffset;
    public final float animation;
    public final float initialOffset;
    public final float strokeWidth;
    public final long waveColor;
    public final float waveAlpha;

    public GradientBox(float progress, Modifier2 modifier, float waveOffset, float animation, float initialOffset, float strokeWidth, long waveColor, float waveAlpha) {
        this.progress = progress;
        this.modifier = modifier;
        this.waveOffset = waveOffset;
        this.animation = animation;
        this.initialOffset = initialOffset;
        this.strokeWidth = strokeWidth;
        this.waveColor = waveColor;
        this.waveAlpha = waveAlpha;
    }

    @Override
    public final java.lang.Object invoke(java.lang.Object composerArg, java.lang.Object changedArg) {
        Composer composer = (Composer) composerArg;
        if ((((java.lang.Number) changedArg).intValue() & 3) != 2 || !((ComposerImpl) composer).skipping()) {
            // The below-one flag is recomputed on each call: 0.99f passes true, and 1.0f or more
            // passes false. Raw progress is passed alongside it. The fixed key 1153360288 is what
            // composableLambda receives for this lambda.
            Surface2.surface(this.modifier, null, false, ComposableLambdaKt.composableLambda(1153360288, new app.stats.ui.WaveBox(this.waveOffset, this.animation, this.initialOffset, this.progress < 1.0f, this.strokeWidth, this.waveColor, this.progress, this.waveAlpha), composer), composer, 3072, 6);
        } else {
            ((ComposerImpl) composer).skipToGroupEnd();
        }
        return Unit.INSTANCE;
    }
}
