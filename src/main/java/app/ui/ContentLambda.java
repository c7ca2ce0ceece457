/*
 * Captures the arguments of one of four composable calls and replays them when invoked with a
 * w0.m_2 and an Integer. Each constructor fixes kind and packs its arguments into the shared
 * Object slots, callback and value. invoke switches on kind, casts the slots back to the types
 * that constructor stored, and calls the matching composable. The slot layout differs by kind, so
 * a constructor and its switch branch must be changed together.
 */
package app.ui;

import app.ui.controls.DigitVisualState;
import app.factories.HomeScreenContent;
import app.ui.screens.UiUtils;
import app.form.FormFieldDef;
import app.form.SelectFieldState;
import app.player2.PlayerComposables;

import java.util.List;

/**
 * Composable lambda that forwards its captured arguments to one of several
 * composables, selected by {@link #kind}.
 */
public final class ContentLambda implements l8.e_2 {
    /**
     * Set only by the constructors: 0 for player content, 1 for the d3.p_2.d call, 2 for
     * digit-code input and 3 for the searchable selection dialog, which invoke handles in its
     * default branch.
     */
    public final int kind;
    public final Object first;
    public final Object second;
    public final l8.c_2 callback;
    public final Object third;
    public final Object fourth;
    public final Object fifth;
    public final Object sixth;
    /**
     * Holds the caller's int flags for kinds 0, 1 and 3, but for kind 2 it holds the int that is
     * passed second to showDigitCodeInput.
     */
    public final int value;

    public ContentLambda(ReadyState readyState, l8.a_2 action0, l8.c_2 function1, l8.c_2 function12, l8.a_2 action02, l8.a_2 action03, l8.a_2 action04, int i) {
        this.kind = 0;
        this.first = readyState;
        this.second = action0;
        this.callback = function1;
        this.third = function12;
        this.fourth = action02;
        this.fifth = action03;
        this.sixth = action04;
        this.value = i;
    }

    /**
     * Of the two trailing ints only i2 is kept in value; i is ignored.
     */
    public ContentLambda(d3.q_2 source, I0.q_2 modifier, l8.c_2 function1, l8.c_2 function12, I0.d_2 alignment, f1.j scale, E0.e_2 content, int i, int i2) {
        this.kind = 1;
        this.first = source;
        this.second = modifier;
        this.callback = function1;
        this.third = function12;
        this.fourth = alignment;
        this.fifth = scale;
        this.sixth = content;
        this.value = i2;
    }

    /**
     * Stores the list in fifth, the state in sixth and the untyped obj in third, matching where
     * the default branch of invoke reads them.
     */
    public ContentLambda(FormFieldDef formFieldDef, List list, SelectFieldState selectFieldState, l8.a_2 action0, l8.c_2 function1, l8.a_2 action02, Object obj, int i) {
        this.kind = 3;
        this.first = formFieldDef;
        this.fifth = list;
        this.sixth = selectFieldState;
        this.second = action0;
        this.callback = function1;
        this.fourth = action02;
        this.third = obj;
        this.value = i;
    }

    /**
     * Here i becomes value and i2 is not stored; invoke passes a fixed w0.x.D(1) in its place.
     */
    public ContentLambda(List list, int i, DigitVisualState digitVisualState, l8.e_2 function2, l8.c_2 function1, l8.c_2 function12, l8.c_2 function13, I0.q_2 modifier, int i2) {
        this.kind = 2;
        this.first = list;
        this.value = i;
        this.second = digitVisualState;
        this.fourth = function2;
        this.callback = function1;
        this.third = function12;
        this.fifth = function13;
        this.sixth = modifier;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // In every branch obj2 is unboxed and discarded, so it must be an Integer or the cast
        // throws ClassCastException; obj is cast to w0.m_2 and passed on just before the wrapped
        // ints.
        switch (this.kind) {
            case 0:
                ReadyState readyState = (ReadyState) this.first;
                l8.a_2 action0 = (l8.a_2) this.second;
                l8.c_2 function1 = (l8.c_2) this.third;
                l8.a_2 action02 = (l8.a_2) this.fourth;
                l8.a_2 action03 = (l8.a_2) this.fifth;
                l8.a_2 action04 = (l8.a_2) this.sixth;
                ((Integer) obj2).intValue();
                // value | 1 sets the lowest bit of the stored int before wrapping; for example, 6
                // becomes 7 and 7 stays 7.
                PlayerComposables.PlayerContent(readyState, action0, this.callback, function1, action02, action03, action04, (w0.m_2) obj, w0.x.D(this.value | 1));
                return X7.p_2.a;
            case 1:
                d3.q_2 source = (d3.q_2) this.first;
                I0.q_2 modifier = (I0.q_2) this.second;
                l8.c_2 function12 = (l8.c_2) this.third;
                I0.d_2 alignment = (I0.d_2) this.fourth;
                f1.j scale = (f1.j) this.fifth;
                E0.e_2 content = (E0.e_2) this.sixth;
                ((Integer) obj2).intValue();
                // Unlike kind 0, this passes a fixed constant and the unchanged stored value as
                // two separate wrapped ints.
                d3.p_2.d(source, modifier, this.callback, function12, alignment, scale, content, (w0.m_2) obj, w0.x.D(1573297), w0.x.D(this.value));
                return X7.p_2.a;
            case 2:
                List list = (List) this.first;
                Object obj3 = this.fourth;
                l8.c_2 function13 = (l8.c_2) this.third;
                l8.c_2 function14 = (l8.c_2) this.fifth;
                ((Integer) obj2).intValue();
                app.factories.DigitCodeInputKt.showDigitCodeInput(list, this.value, (DigitVisualState) this.second, (l8.e_2) obj3, this.callback, function13, function14, (I0.q_2) this.sixth, (w0.m_2) obj, w0.x.D(1));
                return X7.p_2.a;
            default:
                FormFieldDef formFieldDef = (FormFieldDef) this.first;
                List list2 = (List) this.fifth;
                SelectFieldState selectFieldState = (SelectFieldState) this.sixth;
                l8.a_2 action05 = (l8.a_2) this.second;
                l8.a_2 action06 = (l8.a_2) this.fourth;
                ((Integer) obj2).intValue();
                UiUtils.SearchableSelectionDialog(formFieldDef, list2, selectFieldState, action05, this.callback, action06, this.third, (w0.m_2) obj, w0.x.D(this.value | 1));
                return X7.p_2.a;
        }
    }
}
