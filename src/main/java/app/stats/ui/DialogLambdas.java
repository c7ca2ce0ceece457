/*
 * Holds two E0.e_2 instances built once when the class loads, wrapping
 * PreviewLambdas.fourthPreview and SwitchableLambda.TextButtonInstance, each with its own fixed
 * int key and false.
 */
package app.stats.ui;

public abstract class DialogLambdas {
    public static final E0.e_2 dialogLambda;
    public static final E0.e_2 dialogActionLambda;

    static {
        dialogLambda = new E0.e_2(-1237086507, PreviewLambdas.fourthPreview, false);
        dialogActionLambda = new E0.e_2(-2096955902, SwitchableLambda.TextButtonInstance, false);
    }
}
