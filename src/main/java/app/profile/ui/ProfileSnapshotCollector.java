/*
 * Forwards each emitted UserProfileStateHolder.Snapshot to the view model by unpacking its profile
 * and avatar model and calling applyUserData with both, then returns X7.p_2.a.
 */
package app.profile.ui;

import com.quavevex.gam_iran.core.profile.UserInfoData;
import com.quavevex.gam_iran.core.profile.UserProfileStateHolder;

public final class ProfileSnapshotCollector implements y8.h_2 {
    public final ProfileViewModel repository;

    public ProfileSnapshotCollector(ProfileViewModel repository) {
        this.repository = repository;
    }

    @Override
    public final Object emit(Object value, b8.c_2 continuation) {
        // A value of any other type throws ClassCastException here before the view model is
        // touched.
        UserProfileStateHolder.Snapshot snapshot = (UserProfileStateHolder.Snapshot) value;
        UserInfoData profile = snapshot.getProfile();
        String avatarModel = snapshot.getAvatarModel();
        repository.applyUserData(profile, avatarModel);
        return X7.p_2.a;
    }
}
