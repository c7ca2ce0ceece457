/*
 * Stores every argument of EventListContentBody.render plus the caller's change mask, so the body
 * can be invoked again later with the same inputs and whatever Composer is supplied at that time.
 */
package eventlist;

import androidx.compose.runtime.Composer;
import androidx.compose.runtime.RecomposeScopeImplKt;

import app.common.EventListContentBody;
import app.eventlist.EventListUiState;

import I0.q_2;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

/**
 * Re-invokes the event list content body with the stored change flags.
 */
public final class EventListContent2 implements Function2<Composer, Integer, Unit> {

    public final EventListUiState viewModel;
    public final Function0<Unit> onRefresh;
    public final Function0<Unit> onOpen;
    public final l8.c_2 onClose;
    public final Function0<Unit> onSelection;
    public final l8.c_2 onDismiss;
    public final Function0<Unit> onRetry;

    public final Function0<Unit> onToggle;
    public final q_2 theme;
    /**
     * Mask captured from the original call; it, not the Integer passed to invoke, decides the
     * flags of every re-invocation.
     */
    public final int $changed;

    public EventListContent2(EventListUiState viewModel, Function0<Unit> onRefresh, Function0<Unit> onOpen, l8.c_2 onClose,
                      Function0<Unit> onSelection, l8.c_2 onDismiss,
                      Function0<Unit> onRetry, Function0<Unit> onToggle, q_2 theme, int $changed) {
        this . viewModel = viewModel;
        this . onRefresh = onRefresh;
        this . onOpen = onOpen ;
        this . onClose = onClose;
        this . onSelection = onSelection;
        this . onDismiss = onDismiss;
        this . onRetry = onRetry;
        this.onToggle = onToggle;
        this . theme = theme;
        this . $changed = $changed;
    }

    @Override
    public final Unit invoke(Composer $composer, Integer $changead) {
        // The stored mask gets its lowest bit set and passes through updateChangedFlags before
        // render sees it; for example a captured $changed of 6 becomes 7 before that call. The
        // values forwarded are always the ones captured in the constructor.
        EventListContentBody.render(viewModel, onRefresh, onOpen, onClose, onSelection,
                onDismiss, onRetry, onToggle, theme, $composer,
                    RecomposeScopeImplKt.updateChangedFlags($changed | 1));
        return Unit.INSTANCE;
    }
}
