package app.ui.compose;

import app.form.FormFieldDef;

import java.util.ArrayList;
import java.util.List;

public final class ItemRemovalAction implements l8.a_2 {
    public final FormFieldDef owner;
    public final l8.e_2 callback;
    public final List items;
    public final int index;

    public ItemRemovalAction(List items, l8.e_2 callback, FormFieldDef owner, int index) {
        this.items = items;
        this.callback = callback;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final Object a() {
        // Hands on a copy of the items without the one at index.
        Iterable iterable = items;
        ArrayList arrayList = new ArrayList();
        int position = 0;
        for (Object obj : iterable) {
            int next = position + 1;
            // position turns negative only after more than Integer.MAX_VALUE items. That case ends
            // in Y7.m_2.y() and a throw.
            if (position < 0) {
                Y7.m_2.y();
                throw null;
            }
            // An index outside 0..size-1 skips nothing. With 3 items and index 5, the callback
            // gets all 3.
            if (position != index) {
                arrayList.add(obj);
            }
            position = next;
        }
        String key = owner.key;
        // Passes owner.key with the new list and leaves items unchanged.
        callback.invoke(key, arrayList);
        return X7.p_2.a;
    }
}
