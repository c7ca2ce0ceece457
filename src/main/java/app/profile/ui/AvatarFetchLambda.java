/*
 * Runs ImageEncoder.encode on avatarUri with the view model's context and returns its result as
 * is, null included, with no logging. create copies the two captured fields onto a fresh instance
 * for each continuation, and invoke runs that copy's invokeSuspend.
 */
package app.profile.ui;

import android.net.Uri;

import app.location.ImageEncoder;

public final class AvatarFetchLambda extends d8.i_2 implements l8.e_2 {
    public final ProfileViewModel repository;
    public final Uri avatarUri;

    public AvatarFetchLambda(ProfileViewModel repository, Uri avatarUri, b8.c_2 continuation) {
        super(2, continuation);
        this.repository = repository;
        this.avatarUri = avatarUri;
    }

    @Override
    public final b8.c_2 create(Object value, b8.c_2 continuation) {
        return new AvatarFetchLambda(repository, avatarUri, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AvatarFetchLambda) create((v8.u_2) scope, (b8.c_2) continuation)).invokeSuspend(X7.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c8.a_2 coroutineSuspended = c8.a_2.COROUTINE_SUSPENDED;
        e6.e_2.g(result);
        // Unlike AvatarEncodeLambda, nothing is logged, so success and failure both pass straight
        // back.
        return ImageEncoder.encode(repository.getContext(), avatarUri);
    }
}
