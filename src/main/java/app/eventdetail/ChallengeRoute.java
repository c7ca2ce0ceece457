/*
 * Holds one static E0.e_2 built around ChallengeRouteContent.INSTANCE.
 */
package app.eventdetail;

public abstract class ChallengeRoute {
    public static final E0.e_2 composable =
            new E0.e_2(1877414183, ChallengeRouteContent.INSTANCE, false);;
}
