/*
 * Holds two E0.e_2 instances created at class load, one around PreviewLambdas.firstPreview and one
 * around secondPreview, each with its own fixed int key and false.
 */
package app.stats.ui;

public abstract class PreviewLambdaPair {
    public static final E0.e_2 firstLambda;
    public static final E0.e_2 secondLambda;

    static {
        firstLambda = new E0.e_2(1694353887, PreviewLambdas.firstPreview, false);
        secondLambda = new E0.e_2(-1437068952, PreviewLambdas.secondPreview, false);
    }
}
