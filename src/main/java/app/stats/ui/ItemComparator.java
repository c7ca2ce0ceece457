package app.stats.ui;

import app.util.UiUtils;
import java.util.Comparator;

/**
 * Orders by getFraction through compareNullable; both arguments must be FractionProvider or the
 * cast throws.
 */
public final class ItemComparator implements Comparator {
    @Override
    public final int compare(java.lang.Object first, java.lang.Object second) {
        return UiUtils.compareNullable(((app.stats.ui.FractionProvider) first).getFraction(), ((app.stats.ui.FractionProvider) second).getFraction());
    }
}
