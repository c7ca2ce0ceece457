/*
 * Single-method interface for anything that can report a float through fraction().
 */
package app.stats.ui;

public interface FractionProvider {
    float fraction();
}
