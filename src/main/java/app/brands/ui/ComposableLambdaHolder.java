/*
 * Holds one shared e_2 wrapping SingletonLambdaHolder.INSTANCE, the arity-0 branch, under a fixed
 * key.
 */
package app.brands.ui;

import E0.e_2;

public abstract class ComposableLambdaHolder {
    public static final e_2 ComposableLambda = new e_2(-1434541763, SingletonLambdaHolder.INSTANCE, false);
}
