/*
 * Five E0.e_2 values built once at class initialisation, each from a fixed int, a content object
 * and false. SUBSCRIBE_DIALOG, LEAVE_DIALOG and REGISTER_DIALOG reuse the shared DialogComposables
 * instances, while the other two take DialogAction constants.
 */
package app.ui.compose;

public abstract class DialogLambdas {
    public static final E0.e_2 CANCEL_DIALOG;
    public static final E0.e_2 CONFIRM_DIALOG;
    public static final E0.e_2 LEAVE_DIALOG;
    public static final E0.e_2 REGISTER_DIALOG;
    public static final E0.e_2 SUBSCRIBE_DIALOG;

    static {
        SUBSCRIBE_DIALOG = new E0.e_2(-856638877, DialogComposables.SUBSCRIBE, false);
        CANCEL_DIALOG = new E0.e_2(224922834, DialogAction.CANCEL, false);
        CONFIRM_DIALOG = new E0.e_2(-1180268844, DialogAction.CONFIRM, false);
        LEAVE_DIALOG = new E0.e_2(-1913346983, DialogComposables.LEAVE_CHALLENGE, false);
        REGISTER_DIALOG = new E0.e_2(1679024474, DialogComposables.REGISTER, false);
    }
}
