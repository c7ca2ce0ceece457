/*
 * Holds one E0.e_2 built once at class load around PreviewLambdas.thirdPreview.
 */
package app.stats.ui;

public abstract class ToolbarLambdas {
    public static final E0.e_2 toolbarLambda;

    static {
        toolbarLambda = new E0.e_2(1955400098, PreviewLambdas.thirdPreview, false);
    }
}
