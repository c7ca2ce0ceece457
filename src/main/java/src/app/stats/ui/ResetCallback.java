package app.stats.ui;

/**
 * Each call passes the same fixed index to holder.i, so repeated calls repeat the same value.
 */
public final class ResetCallback implements l8.a_2 {
    public final w0.f0_2 holder;
    public final int index;

    public ResetCallback(int arg1, w0.f0_2 arg2) {
        super();
        this.index = arg1;
        this.holder = arg2;
    }

    @Override
    public final Object a() {
        this.holder.i(this.index);
        return X7.p_2.a;
    }
}
