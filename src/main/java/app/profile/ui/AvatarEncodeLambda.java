/*
 * Encodes the image at avatarUri with ImageEncoder, using the view model's context, when
 * invokeSuspend runs. A non-null result is logged under the "upload_payload" step and then
 * returned; a null result is returned as is. create copies both captured fields onto a new
 * instance for the given continuation, and invoke runs that copy's invokeSuspend with X7.p_2.a.
 */
package app.profile.ui;

import android.net.Uri;

import app.core.HashCombiner;
import app.location.ImageEncoder;
import app.model.EncodedImage;
import com.quavevex.gam_iran.core.profile.ProfileAvatarLog;

public final class AvatarEncodeLambda extends d8.i_2 implements l8.e_2 {
    /**
     * Supplies the context for encode and is passed on by create, so each copy encodes with the
     * same view model.
     */
    public final ProfileViewModel repository;
    public final Uri avatarUri;

    public AvatarEncodeLambda(ProfileViewModel repository, Uri avatarUri, b8.c_2 continuation) {
        super(2, continuation);
        this.repository = repository;
        this.avatarUri = avatarUri;
    }

    @Override
    public final b8.c_2 create(Object value, b8.c_2 continuation) {
        return new AvatarEncodeLambda(repository, avatarUri, continuation);
    }

    @Override
    public final Object invoke(Object scope, Object continuation) {
        return ((AvatarEncodeLambda) create((v8.u_2) scope, (b8.c_2) continuation)).invokeSuspend(X7.p_2.a);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        c8.a_2 coroutineSuspended = c8.a_2.COROUTINE_SUSPENDED;
        e6.e_2.g(result);
        EncodedImage encoded = ImageEncoder.encode(repository.getContext(), avatarUri);
        // A null from encode skips logging entirely, so the caller gets null with no log entry.
        if (encoded != null) {
            ProfileAvatarLog log = ProfileAvatarLog.INSTANCE;
            // HashCombiner.combine joins four pieces: two labels, then the dataUriPreview of the
            // data field and of the thumbnail field.
            log.step("upload_payload",
                    HashCombiner.combine("encoded for save data=", log.dataUriPreview(encoded.data), " thumb=", log.dataUriPreview(encoded.thumbnail)));
            return encoded;
        }
        return null;
    }
}
