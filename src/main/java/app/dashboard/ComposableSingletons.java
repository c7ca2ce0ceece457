/*
 * Holds three E0.e_2 wrappers, created once when the class loads, each pairing a fixed int key
 * with a drawing callable and false; contentLambda wraps ScreenContent.instance.
 */
package app.dashboard;

public abstract class ComposableSingletons {
    public static final E0.e_2 contentLambda = new E0.e_2(-1923382328, ScreenContent.instance, false);
    public static final E0.e_2 lockLambda;
    public static final E0.e_2 unlockLambda;

    static {
        // lockLambda wraps the text-label variant of ScreenContentLambda, and unlockLambda wraps
        // the lock-icon variant.
        ScreenContentLambda lockContent = ScreenContentLambda.contentLambda;
        lockLambda = new E0.e_2(1341610168, lockContent, false);
        ScreenContentLambda iconContent = ScreenContentLambda.iconLambda;
        unlockLambda = new E0.e_2(-1607369963, iconContent, false);
    }
}
