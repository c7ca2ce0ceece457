/*
 * Orders FractionProvider values by ascending fraction() through compareValues; arguments of any
 * other type fail the cast with ClassCastException.
 */
package app.stats.ui;

import kotlin.comparisons.ComparisonsKt;
import java.util.Comparator;

public final class ItemComparator implements Comparator {
    @Override
    public final int compare(java.lang.Object first, java.lang.Object second) {
        return ComparisonsKt.compareValues(((app.stats.ui.FractionProvider) first).fraction(), ((app.stats.ui.FractionProvider) second).fraction());
    }
}
