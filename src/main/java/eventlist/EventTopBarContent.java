/*
 * Composable lambda that, unless recomposition can be skipped, calls d1_2.a with the current text
 * color from AppColors, a value from S_2.e and a content lambda wrapping a new EventListContent
 * built from the seven stored fields.
 */
package eventlist;

import androidx.compose.runtime.Composer;

import app.eventlist.EventListUiState;
import app.theme.AppColors;

import P0.t_2;

import c0.S_2;
import c0.v0_2;

import lazyitems.u_2;

import java.util.WeakHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;

import t0.d1_2;

/**
 * Composable lambda hosting {@link EventListContent} for the event list screen.
 */
public final class EventTopBarContent implements Function2<Composer, Integer, Unit> {

    public final EventListUiState viewModel;
    public final u_2 scrollState;
    public final Function0<Unit> onNavigateBack;
    public final String title;
    public final Function0<Unit> onAction;
    public final l8.c_2 onRowSelected;
    public final Function0<Unit> onSearch;

    public EventTopBarContent(EventListUiState viewModel, u_2 scrollState, Function0<Unit> onNavigateBack, String title,
                       Function0<Unit> onAction, l8.c_2 onRowSelected, Function0<Unit> onSearch) {
        this . viewModel = viewModel;
        this . scrollState = scrollState ;
        this . onNavigateBack = onNavigateBack;
        this . title = title;
        this . onAction = onAction;
        this . onRowSelected = onRowSelected;
        this . onSearch = onSearch;
    }

    @Override
    public final Unit invoke(Composer $composer, Integer $changed) {

        // Skips only when the low two bits of $changed equal 2 and the composer reports skipping.
        // For example, $changed 6 gives 6 & 3 = 2 and may skip, while 1 gives 1 and always draws.
        if (((((($changed & 3) == 2)) && $composer.getSkipping()))) {
            $composer.skipToGroupEnd();
            return Unit.INSTANCE;
        }
        WeakHashMap weakMap = v0_2.v;
        // The EventListContent is rebuilt on each call that is not skipped and is wrapped by
        // E0.f_2.d under a fixed key, with the trailing constant passed as given.
        d1_2.a(null, null,
                null, null, null, 0,
                t_2.f,
                AppColors.current($composer).textColor,
                S_2.e($composer).e,
                E0.f_2.d(-1872011159,
                        new EventListContent(viewModel, scrollState, onNavigateBack, title, onAction,
                                onRowSelected, onSearch), $composer)
                , $composer, 806879232);
        return Unit.INSTANCE;
    }
}
