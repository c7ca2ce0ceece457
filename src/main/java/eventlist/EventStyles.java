/*
 * Two constants created once at class load, each wrapping an EventListComposables entry with a
 * fixed key and false.
 */
package eventlist;

/**
 * Shared instances wrapping entries of {@link EventListComposables}.
 */
public abstract class EventStyles {

    public static final E0.e_2 primaryStyle = new E0.e_2(-460128999, EventListComposables.loadingContent, false);
    public static final E0.e_2 secondaryStyle = new E0.e_2(-362435822, EventListComposables.retryButton, false);

}
