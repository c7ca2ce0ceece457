/*
 * Declares an abstract class with no members, so it cannot itself be instantiated.
 */
package app.health.ui;

public abstract class SwitchMaps
{
}
