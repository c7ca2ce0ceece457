/*
 * Holds one static style, built once when the class first initialises.
 */
package app.profile2;

public abstract class DefaultStyles {
    public static final E0.e_2 DEFAULT_STYLE = new E0.e_2(-4056774, DefaultStyleContent.INSTANCE, false);
}
