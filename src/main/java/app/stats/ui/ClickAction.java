/*
 * A no-argument callback that, when invoked, hands the stored onClick function a home tab picked
 * by the index fixed at construction, then returns Unit.
 */
package app.stats.ui;

import app.home2.HomeTab;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

public final class ClickAction implements Function0 {
    public final Function1 onClick;
    public final int index;

    public ClickAction(Function1 onClick, int index) {
        super();
        this.index = index;
        this.onClick = onClick;
    }

    @Override
    public final Object invoke() {
        // Only index 0 opens Profile. Every other value, negatives included, opens Trophy.
        switch(this.index) {
            case 0: {
                this.onClick.invoke(HomeTab.Profile);
                break;
            }
            default: {
                this.onClick.invoke(HomeTab.Trophy);
                break;
            }
        }

        // The result of onClick is discarded, and Unit.INSTANCE fills the Object return type that
        // Function0 requires.
        return Unit.INSTANCE;
    }
}
