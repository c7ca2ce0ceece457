/*
 * Captures one screen's content, eleven callbacks and two change-flag words, so it can later be
 * invoked with a Composer to render that screen. The kind value picks between the state screen for
 * a FileEntry and the details content for a HomeDetails. Both render calls receive the same
 * callbacks in the same order.
 */
package app.home;

import app.compose.Composer;
import app.compose.RecomposeFlags;
import app.factories.Screens;
import app.functions.Action0;
import app.functions.Function1;
import app.functions.Function2;
import app.home2.HomeDetails;
import app.lang.Unit;

public final class UserEventsSyncContinuation implements Function2 {
    /**
     * A value of 0 selects the state screen, and any other value selects the details content. The
     * content must match the selected type, or the cast throws.
     */
    public final int kind;
    public final Object content;
    public final Function1 onSelect;
    public final Action0 onOpen;
    public final Function1 onQueryChange;
    public final Action0 onRefresh;
    public final Action0 onBack;
    public final Function1 onTabChange;
    public final Action0 onRetry;
    public final Action0 onOpenSettings;
    public final Action0 onOpenNotifications;
    public final Action0 onOpenProfile;
    public final Action0 onDismiss;
    public final int changed;
    public final int changed1;

    public UserEventsSyncContinuation(Object content, Function1 onSelect, Action0 onOpen, Function1 onQueryChange, Action0 onRefresh, Action0 onBack, Function1 onTabChange, Action0 onRetry, Action0 onOpenSettings, Action0 onOpenNotifications, Action0 onOpenProfile, Action0 onDismiss, int changed, int changed1, int kind) {
        this.kind = kind;
        this.content = content;
        this.onSelect = onSelect;
        this.onOpen = onOpen;
        this.onQueryChange = onQueryChange;
        this.onRefresh = onRefresh;
        this.onBack = onBack;
        this.onTabChange = onTabChange;
        this.onRetry = onRetry;
        this.onOpenSettings = onOpenSettings;
        this.onOpenNotifications = onOpenNotifications;
        this.onOpenProfile = onOpenProfile;
        this.onDismiss = onDismiss;
        this.changed = changed;
        this.changed1 = changed1;
    }

    @Override // app.functions.Function2
    public final Object invoke(Object composerArg, Object changedArg) {
        switch (this.kind) {
            case 0:
                FileEntry fileEntry = (FileEntry) this.content;
                Composer composer = (Composer) composerArg;
                ((Integer) changedArg).getClass();
                // The expression changed | 1 forces the lowest bit on before updateChangedFlags,
                // so 6 becomes 7 and 7 stays 7. The value changed1 is passed through unchanged.
                Screens.renderStateScreen(fileEntry, this.onSelect, this.onOpen, this.onQueryChange, this.onRefresh, this.onBack, this.onTabChange, this.onRetry, this.onOpenSettings, this.onOpenNotifications, this.onOpenProfile, this.onDismiss, composer,
                        RecomposeFlags.updateChangedFlags(this.changed | 1), RecomposeFlags.updateChangedFlags(this.changed1));
                return Unit.INSTANCE;
            default:
                // Reached for any kind other than 0; a content object that is not a HomeDetails
                // throws ClassCastException here.
                HomeDetails homeDetails = (HomeDetails) this.content;
                Composer detailsComposer = (Composer) composerArg;
                ((Integer) changedArg).intValue();
                Screens.renderDetailsContent(homeDetails, this.onSelect, this.onOpen, this.onQueryChange, this.onRefresh, this.onBack, this.onTabChange, this.onRetry, this.onOpenSettings, this.onOpenNotifications, this.onOpenProfile, this.onDismiss, detailsComposer, RecomposeFlags.updateChangedFlags(this.changed | 1), RecomposeFlags.updateChangedFlags(this.changed1));
                return Unit.INSTANCE;
        }
    }
}
