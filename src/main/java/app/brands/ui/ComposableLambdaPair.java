/*
 * Holds two shared e_2 values wrapping the FOOTER_SPACER and PAINTER_ICON instances of
 * SingletonLambdaHolder, each under its own fixed key.
 */
package app.brands.ui;

import E0.e_2;

public abstract class ComposableLambdaPair {
    public static final e_2 footerSpacer = new e_2(-1734259127, SingletonLambdaHolder.FOOTER_SPACER, false);
    public static final e_2 painterIcon = new e_2(836848546, SingletonLambdaHolder.PAINTER_ICON, false);
}
