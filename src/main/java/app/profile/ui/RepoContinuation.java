/*
 * Holds the state for resuming ProfileViewModel.bootstrap: invokeSuspend stores the incoming
 * result, sets the top bit of flags and calls bootstrap again with the same view model and this
 * object.
 */
package app.profile.ui;

public final class RepoContinuation extends d8.c_2 {
    public ProfileViewModel owner;
    public Object result;
    public int flags;
    public final ProfileViewModel repository;

    public RepoContinuation(ProfileViewModel repository, d8.c_2 continuation) {
        super(continuation);
        this.repository = repository;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // OR keeps any lower bits already set and makes flags negative, since 0x80000000 is the
        // int sign bit.
        flags |= 0x80000000;
        return ProfileViewModel.bootstrap(repository, this);
    }
}
