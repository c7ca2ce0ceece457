package app.profile2;

import w0.a0_2;

import X7.p_2;

/**
 * Writes a fixed Boolean into state, chosen by variant, then returns p_2.a.
 */
public final class BooleanSetter implements l8.a_2 {
    public final int variant;
    public final a0_2 state;

    public BooleanSetter(a0_2 state, int variant) {
        this.variant = variant;
        this.state = state;
    }

    @Override
    public final Object a() {
        // Variants 1, 2, 3, 6, 10 and 12 write TRUE. Variants 0, 4, 5, 7, 8, 9, 11 and 13, and
        // every other value, write FALSE, so an unknown variant clears the state rather than
        // setting it.
        switch (this.variant) {
            case 0:
                this.state.setValue(Boolean.FALSE);
                return p_2.a;
            case 1:
                this.state.setValue(Boolean.TRUE);
                return p_2.a;
            case 2:
                this.state.setValue(Boolean.TRUE);
                return p_2.a;
            case 3:
                this.state.setValue(Boolean.TRUE);
                return p_2.a;
            case 4:
                this.state.setValue(Boolean.FALSE);
                return p_2.a;
            case 5:
                this.state.setValue(Boolean.FALSE);
                return p_2.a;
            case 6:
                this.state.setValue(Boolean.TRUE);
                return p_2.a;
            case 7:
                this.state.setValue(Boolean.FALSE);
                return p_2.a;
            case 8:
                this.state.setValue(Boolean.FALSE);
                return p_2.a;
            case 9:
                this.state.setValue(Boolean.FALSE);
                return p_2.a;
            case 10:
                this.state.setValue(Boolean.TRUE);
                return p_2.a;
            case 11:
                this.state.setValue(Boolean.FALSE);
                return p_2.a;
            case 12:
                this.state.setValue(Boolean.TRUE);
                return p_2.a;
            case 13:
                this.state.setValue(Boolean.FALSE);
                return p_2.a;
            default:
                this.state.setValue(Boolean.FALSE);
                return p_2.a;
        }
    }
}
