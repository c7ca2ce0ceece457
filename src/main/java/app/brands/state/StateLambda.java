/*
 * Wraps a u_2 list state in a Function0 whose kind picks the query. Kinds 0 to 2 run the same
 * near-end check. Any other kind returns a Pair of the layout's m and an int derived from its q
 * value.
 */
package app.brands.state;

import lazyitems.m_2;
import lazyitems.n_2;
import lazyitems.u_2;

import Y7.l_2;
import Y7.z_2;

import f1.O_2;

import X7.Pair;

import java.util.List;

import l8.Function0;

public final class StateLambda implements Function0 {
    public final int kind;
    public final u_2 state;

    public StateLambda(u_2 lazyListState, int i) {
        this.kind = i;
        this.state = lazyListState;
    }

    // Cases 0-2 report whether the last visible item is within three of the end of the list.
    @Override
    public final Object invoke() {
        switch (this.kind) {
            case 0:
                m_2 layoutInfo = this.state.g();
                n_2 lazyListItemInfo = (n_2) l_2.T((List) layoutInfo.j);
                // With m = 20, an item whose a is 17 gives 17 >= 17, which is true, while 16 gives
                // false. With no item, 0 is compared instead, so an m of 3 or less always yields
                // true.
                return (lazyListItemInfo != null ? lazyListItemInfo.a : 0) >= layoutInfo.m - 3;
            case 1:
                m_2 layoutInfo2 = this.state.g();
                n_2 lazyListItemInfo2 = (n_2) l_2.T((List) layoutInfo2.j);
                return (lazyListItemInfo2 != null ? lazyListItemInfo2.a : 0) >= layoutInfo2.m - 3;
            case 2:
                m_2 layoutInfo3 = this.state.g();
                n_2 lazyListItemInfo3 = (n_2) l_2.T((List) layoutInfo3.j);
                return (lazyListItemInfo3 != null ? lazyListItemInfo3.a : 0) >= layoutInfo3.m - 3;
            default:
                u_2 lazyListState = this.state;
                Integer num = lazyListState.g().m;
                O_2 intSize = lazyListState.g().q;
                // Shifting right by 32 keeps the high half of the long, and the cast then takes it
                // as an int.
                return new Pair(num, (int) (z_2.b(intSize.b(), intSize.a()) >> 32));
        }
    }
}
