/*
 * Holds one E0.e_2, built once at class initialisation from a fixed int, DialogAction.DEFAULT and
 * false.
 */
package app.ui.compose;

public abstract class ComposableSingletons {
    public static final E0.e_2 DEFAULT_ACTION;

    static {
        DEFAULT_ACTION = new E0.e_2(-464805393, DialogAction.DEFAULT, false);
    }
}
