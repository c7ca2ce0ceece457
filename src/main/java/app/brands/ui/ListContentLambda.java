/*
 * Adapts a list and a modifier to the Function2 shape the composer calls, with kind choosing one
 * of three list composables. Kind 0 calls ItemList, kind 1 calls ListSection, and any other value
 * calls HistoryList.
 */
package app.brands.ui;

import I0.q_2;

import X7.Unit;

import l8.Function2;

import app.player2.ContentComposablesKt;

import app.ui.screens.ProgressScreensKt;

import app.heartrate2.HeartRateScreensKt;

import w0.Composer;
import w0.x;

import java.util.List;

public final class ListContentLambda implements Function2 {
    public final int kind;
    public final List items;
    public final q_2 modifier;

    /**
     * kind is taken from the last argument, so that argument decides which branch invoke takes.
     */
    public ListContentLambda(List list, q_2 modifier, int i, int i2) {
        this.kind = i2;
        this.items = list;
        this.modifier = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        int kind = this.kind;
        Composer composer = (Composer) obj;
        ((Integer) obj2).getClass();
        // Every branch passes the same list and modifier with changed flags from x.D(1), and only
        // the target composable differs. The Integer cast above only checks the second argument's
        // type.
        switch (kind) {
            case 0:
                int updateChangedFlags = x.D(1);
                q_2 modifier = this.modifier;
                ContentComposablesKt.ItemList(items, modifier, composer, updateChangedFlags);
                break;
            case 1:
                int updateChangedFlags2 = x.D(1);
                q_2 modifier2 = this.modifier;
                ProgressScreensKt.ListSection(items, modifier2, composer, updateChangedFlags2);
                break;
            default:
                int updateChangedFlags3 = x.D(1);
                q_2 modifier3 = this.modifier;
                HeartRateScreensKt.HistoryList(items, modifier3, composer, updateChangedFlags3);
                break;
        }
        return Unit.INSTANCE;
    }
}
