/*
 * Writes each snapshot's goal into the owner's shared dailyGoal field before calling
 * refreshHistory, so the refresh always runs after the field is updated.
 */
package app.health.summary;

import com.quavevex.gam_iran.core.profile.UserProfileStateHolder;

/** Applies the daily goal of each profile snapshot and refreshes the history. */
public final class DailyGoalCollector implements kotlinx.coroutines.flow.FlowCollector<Object> {
    public final HealthMetricsViewModel owner;

    public DailyGoalCollector(HealthMetricsViewModel owner) {
        this.owner = owner;
    }

    @Override
    public final Object emit(Object obj, kotlin.coroutines.Continuation completion) {
        Integer goal = ((UserProfileStateHolder.Snapshot) obj).getProfile().getDailyGoal();
        HealthMetricsViewModel owner = this.owner;
        // A null goal keeps the previous value: an emission of 8000 followed by one with null
        // leaves 8000, and refreshHistory still runs for both.
        owner.dailyGoal = goal != null ? goal.intValue() : owner.dailyGoal;
        owner.refreshHistory();
        return kotlin.Unit.INSTANCE;
    }
}
