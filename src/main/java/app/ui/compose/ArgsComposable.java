/*
 * Deferred call to a section composable. invoke casts p0 to a w0.m_2 composer, then hands the
 * stored title, index, state and colors to ProgressScreensKt.SectionCard when flags is 0, or to
 * SectionWithTitle for any other flags value.
 */
package app.ui.compose;

import app.ui.screens.ProgressScreensKt;

public final class ArgsComposable implements l8.e_2 {
    public final int flags;
    public final E0.e_2 colors;
    public final int index;
    public final I0.q_2 state;
    public final String title;
    public final int modifierFlags;

    public ArgsComposable(String title, int index, I0.q_2 state, E0.e_2 colors, int modifierFlags, int flags) {
        this.flags = flags;
        this.title = title;
        this.index = index;
        this.state = state;
        this.colors = colors;
        this.modifierFlags = modifierFlags;
    }

    @Override
    public final Object invoke(Object p0, Object p1) {
        int flagsChanged;
        switch (this.flags) {
            case 0:
                w0.m_2 composer = (w0.m_2) p0;
                ((Integer) p1).intValue();
                // modifierFlags gets bit 0 set before going through w0.x.D, so 6 becomes 7. p1 is
                // only unboxed, which throws if it is not an Integer, and its value is not used.
                flagsChanged = w0.x.D(this.modifierFlags | 1);

                I0.q_2 changedMap = this.state;
                ProgressScreensKt.SectionCard(this.title, this.index, changedMap, colors, composer, flagsChanged);
                return X7.p_2.a;

            default:
                w0.m_2 composer2 = (w0.m_2) p0;
                ((Integer) p1).intValue();
                flagsChanged = w0.x.D(this.modifierFlags | 1);

                I0.q_2 modifier = this.state;
                ProgressScreensKt.SectionWithTitle(
                        this.title,
                        this.index, modifier,
                        colors,
                        composer2, flagsChanged
                );
                return X7.p_2.a;
        }
    }
}
