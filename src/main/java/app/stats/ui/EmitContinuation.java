/*
 * Resume object for FilteredFlowCollector.emit: invokeSuspend stores the resumed value, sets the
 * sign bit of label and re-enters owner.emit with null and itself.
 */
package app.stats.ui;

public final class EmitContinuation extends d8.c_2 {
    public Object result;
    public int label;
    public final FilteredFlowCollector owner;

    public EmitContinuation(FilteredFlowCollector arg1, b8.c_2 arg2) {
        this.owner = arg1;
        super(arg2);
    }

    @Override
    public final Object invokeSuspend(Object arg3) {
        this.result = arg3;
        this.label |= 0x80000000;
        return this.owner.emit(null, this);
    }
}
