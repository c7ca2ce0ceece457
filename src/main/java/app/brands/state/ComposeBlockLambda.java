/*
 * Adapts one of two screen composables to the Function2 shape the composer calls, and the kind set
 * by each constructor decides which one. Both constructors fill one shared set of generic fields,
 * and invoke casts state and callback back to the types that kind implies. Field names do not
 * describe the callbacks' roles: each constructor stores its arguments in the order its target
 * composable takes them, and invoke reads them back in that same order.
 */
package app.brands.state;

import app.winners.WinnersUiState;

import app.health.ui.UserFeedbackCopy;
import app.health.ui.UserFeedbackUiState;

import app.persistence.dao.JsonUtil;

import app.player2.IconResources;

import I0.q_2;

import X7.Unit;

import l8.Function0;
import l8.Function1;
import l8.Function2;

import w0.Composer;
import w0.x;

public final class ComposeBlockLambda implements Function2 {
    /**
     * Holds a Function0 action in kind 0 and a UserFeedbackCopy in kind 1.
     */
    public final Object callback;
    public final int flags;
    public final int kind;
    public final q_2 modifier;
    public final Function0 onAction;
    public final Function0 onCancel;
    public final Function1 onChange;
    public final Function0 onConfirm;
    public final Function0 onDismiss;
    public final Function1 onIndex;
    public final Function0 onRetry;
    public final Function1 onSelect;
    public final Function1 onValueChange;
    /**
     * Holds a WinnersUiState for kind 0 and a UserFeedbackUiState for kind 1.
     */
    public final Object state;

    /**
     * Sets kind 0 and stores the callbacks in the order WinnersContent receives them; the tenth
     * argument goes into callback.
     */
    public ComposeBlockLambda(WinnersUiState winnersUiState, Function0 action0, Function1 function1, Function0 action02, Function1 function12, Function0 action03, Function0 action04, Function1 function13, Function0 action05, Function0 action06, Function1 function14, q_2 modifier, int i, int i2) {
        this.kind = 0;
        this.state = winnersUiState;
        this.onAction = action0;
        this.onChange = function1;
        this.onDismiss = action02;
        this.onValueChange = function12;
        this.onConfirm = action03;
        this.onCancel = action04;
        this.onSelect = function13;
        this.onRetry = action05;
        this.callback = action06;
        this.onIndex = function14;
        this.modifier = modifier;
        this.flags = i2;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        // Only the two constructors set kind, so the default branch always sees kind 1 and its
        // casts match what that constructor stored.
        switch (this.kind) {
            case 0:
                WinnersUiState winnersUiState = (WinnersUiState) this.state;
                Function0 action0 = (Function0) this.callback;
                Composer composer = (Composer) obj;
                ((Integer) obj2).getClass();
                // The Integer cast above only checks the second argument's type. The flags passed
                // on come from the constant 9 and the stored flags, not from that argument.
                int updateChangedFlags = x.D(9);
                IconResources.WinnersContent(winnersUiState, this.onAction, this.onChange, this.onDismiss, this.onValueChange, this.onConfirm, this.onCancel, this.onSelect, this.onRetry, action0, this.onIndex, this.modifier, composer, updateChangedFlags, x.D(this.flags));
                break;
            default:
                UserFeedbackUiState userFeedbackUiState = (UserFeedbackUiState) this.state;
                UserFeedbackCopy userFeedbackCopy = (UserFeedbackCopy) this.callback;
                Composer composer2 = (Composer) obj;
                ((Integer) obj2).getClass();
                // Kind 1 ORs 1 into the stored flags before passing them on, which kind 0 does not
                // do.
                int updateChangedFlags2 = x.D(this.flags | 1);
                JsonUtil.SupportTicketScreen(userFeedbackUiState, userFeedbackCopy, this.onAction, this.onChange, this.onValueChange, this.onSelect, this.onDismiss, this.onConfirm, this.onCancel, this.onIndex, this.onRetry, this.modifier, composer2, updateChangedFlags2);
                break;
        }
        return Unit.INSTANCE;
    }

    /**
     * Sets kind 1 and stores the arguments in the order SupportTicketScreen receives them. The
     * same field therefore carries a different callback than it does in kind 0.
     */
    public ComposeBlockLambda(UserFeedbackUiState userFeedbackUiState, UserFeedbackCopy userFeedbackCopy, Function0 action0, Function1 function1, Function1 function12, Function1 function13, Function0 action02, Function0 action03, Function0 action04, Function1 function14, Function0 action05, q_2 modifier, int i) {
        this.kind = 1;
        this.state = userFeedbackUiState;
        this.callback = userFeedbackCopy;
        this.onAction = action0;
        this.onChange = function1;
        this.onValueChange = function12;
        this.onSelect = function13;
        this.onDismiss = action02;
        this.onConfirm = action03;
        this.onCancel = action04;
        this.onIndex = function14;
        this.onRetry = action05;
        this.modifier = modifier;
        this.flags = i;
    }
}
