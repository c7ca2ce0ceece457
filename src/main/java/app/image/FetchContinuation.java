/*
 * Holds the state of a suspending call on h3.l_2. Resuming it stores the incoming result in
 * second, sets the top bit of label while keeping its lower bits, and re-enters target.a with
 * itself.
 */
package app.image;

public final class FetchContinuation extends d8.c_2 {
    public h3.l_2 owner;
    public Object first;
    public Object second;
    public f3.g_2 fetcher;
    public int label;
    public final h3.l_2 target;

    public FetchContinuation(h3.l_2 target, d8.c_2 continuation) {
        super(continuation);
        this.target = target;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.second = result;
        this.label |= Integer.MIN_VALUE;
        return target.a(this);
    }
}
