/*
 * Holds the state for resuming ProfileViewModel2.waitForAuthAndPrompt: invokeSuspend stores the
 * incoming result, sets the top bit of flags and calls that method again with the same view model
 * and this object.
 */
package app.profile.ui;

public final class StoreContinuation extends d8.c_2 {
    public ProfileViewModel2 owner;
    public Object result;
    public final ProfileViewModel2 repository;
    public int flags;

    public StoreContinuation(ProfileViewModel2 repository, d8.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // Setting the sign bit with OR leaves the lower bits of flags unchanged, so for example
        // 0x1 becomes 0x80000001.
        flags |= 0x80000000;
        return ProfileViewModel2.waitForAuthAndPrompt(repository, this);
    }
}
