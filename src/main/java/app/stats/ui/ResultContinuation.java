/*
 * Resume object for AppUtils.scrollToIndex: invokeSuspend saves the resumed value, sets the sign
 * bit of flags and calls scrollToIndex again with null, 0, 0 and itself.
 */
package app.stats.ui;

import app.util.shared.AppUtils;

public final class ResultContinuation extends d8.c_2 {
    public d0.u_2 state;
    public int label;
    public Object result;
    public int flags;

    public ResultContinuation(b8.c_2 arg1) {
        super(arg1);
    }

    @Override
    public final Object invokeSuspend(Object arg3) {
        this.result = arg3;
        this.flags |= 0x80000000;
        return AppUtils.scrollToIndex(null, 0, 0, this);
    }
}
