/*
 * Holds one E0.e_2 built once at class load around SwitchableLambda.ContentInstance, with a fixed
 * int key and false.
 */
package app.stats.ui;

public abstract class PlaceholderLambdas {
    public static final E0.e_2 placeholderContent;

    static {
        placeholderContent = new E0.e_2(1819171414, SwitchableLambda.ContentInstance, false);
    }
}
