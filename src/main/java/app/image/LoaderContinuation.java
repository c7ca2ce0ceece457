/*
 * Resumes a suspending call on owner. invokeSuspend keeps the result, sets the top bit of label,
 * and calls owner.b with null and this continuation.
 */
package app.image;

public final class LoaderContinuation extends d8.c_2 {
    public Object result;
    public int label;
    public final h3.l_2 owner;

    public LoaderContinuation(h3.l_2 owner, d8.c_2 attachedAt) {
        super(attachedAt);
        this.owner = owner;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        this.label |= Integer.MIN_VALUE;

        return owner.b(null, this);
    }
}
