/*
 * Builds two static E0.e_2 instances once, at class load: one around the header section renderer
 * and one around the footer renderer, each with a fixed integer key.
 */
package app.health.summary;

public abstract class ComposableLambdas {
    public static final E0.e_2 defaultLambda;
    public static final E0.e_2 alternateLambda;

    static {
        SupportSectionRenderer headerSection = SupportSectionRenderer.headerSection;
        defaultLambda = new E0.e_2(-657626957, headerSection, false);
        SupportSectionRenderer footerSection = SupportSectionRenderer.footerSection;
        alternateLambda = new E0.e_2(225984752, footerSection, false);
    }
}
