package app.ui;

/**
 * Holds the shared composable lambda instance.
 */
public abstract class VideoDefaults {

    /**
     * Built once at class load, so every caller shares one instance.
     */
    public static final E0.e_2 content = new E0.e_2(567191416, ComposableContentLambda.INSTANCE, false);
}
