/*
 * Draws a GoalRangeCard for the stored start value and GoalRange model, with the thumb colored by
 * the current accent from AppColors. The range callback is wrapped in a ProfileCallbackMapper that
 * is cached in the composer. Two ProfileSpacerLambda instances, variants 0 and 1, supply nested
 * content built from the same start value.
 */
package app.account.ui;

import app.profile2.ProfileCallbackMapper;
import app.stats.ui.GoalRange;
import app.theme.AppColors;
import app.ui.screens.GoalRangeCardKt;
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter;

public final class ProfileRangeContent implements l8.e_2 {
        public final int $rangeStart;
        public final GoalRange $rangeModel;
        public final l8.c_2 $onRangeChange;

        public ProfileRangeContent(int $rangeStart, GoalRange $rangeModel, l8.c_2 function1) {
            this.$rangeStart = $rangeStart;
            this.$rangeModel = $rangeModel;
            this.$onRangeChange = function1;
        }

        @Override
        public final Object invoke(Object obj, Object obj2) {
            w0.m_2 $composer = (w0.m_2) obj;
            w0.q_2 $composerImpl;
            if ((((Number) obj2).intValue() & 3) == 2 && ($composerImpl = (w0.q_2) $composer).E()) {
                $composerImpl.V();
            } else {
                long thumbColor = AppColors.current($composer).accent;
                w0.q_2 $this$cache$iv = (w0.q_2) $composer;
                $this$cache$iv.b0(-139929105);
                // Remembered mapper around the range callback, rebuilt when the callback changes
                l8.c_2 onRangeChange = this.$onRangeChange;
                boolean changed = $this$cache$iv.g(onRangeChange);
                Object it$iv = $this$cache$iv.P();
                // A new mapper is created when g reports that the callback changed or when P
                // returns the sentinel w0.l_2.a. Otherwise the object from P is reused, so the
                // card receives the same function1 across calls that share a callback.
                if (changed || it$iv == w0.l_2.a) {
                    it$iv = new ProfileCallbackMapper(onRangeChange, 2);
                    $this$cache$iv.m0(it$iv);
                }
                l8.c_2 function1 = (l8.c_2) it$iv;
                $this$cache$iv.r(false);

                // Variant 0 of ProfileSpacerLambda draws a StepsCard and variant 1 a
                // StepsPerDayCard, both sized by $rangeStart. The two bounds are passed as strings
                // produced by PersianNumberFormatter.formatInt from 1000 and 20000.
                GoalRangeCardKt.GoalRangeCard(this.$rangeStart, this.$rangeModel, thumbColor, function1,
                        E0.f_2.d(1698867066,
                                new ProfileSpacerLambda(this.$rangeStart, 0),
                                $this$cache$iv), E0.f_2.d(-1432519045,
                                new ProfileSpacerLambda(this.$rangeStart, 1),
                                $this$cache$iv), PersianNumberFormatter.INSTANCE.formatInt(1000),
                        PersianNumberFormatter.INSTANCE.formatInt(20000), null, app.account.ui.ProfileComposables.addressFieldLambda, $this$cache$iv, 805527552);
            }
            return X7.p_2.a;
        }
    }
