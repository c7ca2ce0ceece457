/*
 * Two composable slot bodies over one UserFeedbackUiState snapshot share the same onAction
 * callback. Kind 0 shows a star rating from snapshot.rating, and any other kind shows category
 * chips from snapshot.selectedCategories. Both skip drawing and call V() when the low two bits of
 * the changed flags equal 2 and E() is true.
 */
package app.health.summary;

import app.health.ui.UserFeedbackUiState;
import app.ui.screens.ComponentsKt;

public final class ScreenSlotLambda implements l8.e_2 {

    public final int kind;
    public final l8.c_2 onAction;
    public final UserFeedbackUiState snapshot;

    /**
     * id becomes kind. Only 0 is special, so 1 or any other value selects the category chips.
     */
    public ScreenSlotLambda(UserFeedbackUiState state, l8.c_2 function1, int id) {
        this.kind = id;
        this.snapshot = state;
        this.onAction = function1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        w0.m_2 $composer;
        switch (this.kind) {
            case 0:
                $composer = (w0.m_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((w0.q_2) $composer).E()) {
                    ComponentsKt.showStarRating(this.snapshot.rating, this.onAction, null, $composer, 0);
                } else {
                    ((w0.q_2) $composer).V();
                }
                break;
            default:
                $composer = (w0.m_2) obj;
                if ((((Number) obj2).intValue() & 3) != 2 || !((w0.q_2) $composer).E()) {
                    ComponentsKt.showCategoryChips(this.snapshot.selectedCategories, this.onAction, null, $composer, 0);
                } else {
                    ((w0.q_2) $composer).V();
                }
                break;
        }
        return X7.p_2.a;
    }
}
