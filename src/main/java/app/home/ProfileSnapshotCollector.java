/*
 * Lets a profile flow drive the home greeting: each emitted value triggers one refreshGreeting
 * call on the owning view model.
 */
package app.home;

import app.flow.FlowCollector;
import coroutine.context.Continuation;
import com.quavevex.gam_iran.core.profile.UserProfileStateHolder;
import app.lang.Unit;

/** Calls {@link HomeViewModel#refreshGreeting()} for every profile snapshot. */
public final class ProfileSnapshotCollector implements FlowCollector {
    public final HomeViewModel owner;

    public ProfileSnapshotCollector(HomeViewModel homeViewModel) {
        this.owner = homeViewModel;
    }

    @Override // app.flow.FlowCollector
    public final Object emit(Object value, Continuation continuation) {
        // The cast fails for any value that is not a Snapshot, before the refresh runs. The
        // snapshot's contents are never read; only its arrival matters.
        UserProfileStateHolder.Snapshot snapshot = (UserProfileStateHolder.Snapshot) value;
        this.owner.refreshGreeting();
        return Unit.INSTANCE;
    }
}
