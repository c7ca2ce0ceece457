package app.ui.compose;

import app.form.FormFieldDef;

import java.util.ArrayList;
import java.util.List;

public final class ItemRemovalAction implements kotlin.jvm.functions.Function0 {
    public final FormFieldDef owner;
    public final kotlin.jvm.functions.Function2 callback;
    public final List items;
    public final int index;

    public ItemRemovalAction(List items, kotlin.jvm.functions.Function2 callback, FormFieldDef owner, int index) {
        this.items = items;
        this.callback = callback;
        this.owner = owner;
        this.index = index;
    }

    @Override
    public final Object invoke() {
        // Hands on a copy of the items without the one at index.
        Iterable iterable = items;
        ArrayList arrayList = new ArrayList();
        int position = 0;
        for (Object obj : iterable) {
            int next = position + 1;
            // position turns negative only after more than Integer.MAX_VALUE items. That case ends
            // in throwIndexOverflow() and a throw.
            if (position < 0) {
                kotlin.collections.CollectionsKt.throwIndexOverflow();
                throw null;
            }
            // An index outside 0..size-1 skips nothing. With 3 items and index 5, the callback
            // gets all 3.
            if (position != index) {
                arrayList.add(obj);
            }
            position = next;
        }
        String key = owner.getKey();
        // Passes owner.key with the new list and leaves items unchanged.
        callback.invoke(key, arrayList);
        return kotlin.Unit.INSTANCE;
    }
}
