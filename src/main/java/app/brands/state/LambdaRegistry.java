/*
 * Holds four shared e_2 values, each pairing a fixed int key with one ComposeLambda constant and
 * false. All four are created once, when the class loads.
 */
package app.brands.state;

import E0.e_2;

public abstract class LambdaRegistry {
    public static final e_2 firstLambda = new e_2(2138199802, ComposeLambda.ITEM_PLACEHOLDER, false);
    public static final e_2 fourthLambda = new e_2(789133664, ComposeLambda.ITEM_PRICE_CONTENT, false);
    public static final e_2 secondLambda = new e_2(-852331426, ComposeLambda.TEXT_BUTTON_CONTENT, false);
    public static final e_2 thirdLambda = new e_2(1472467954, ComposeLambda.ITEM_BRAND_CONTENT, false);
}
