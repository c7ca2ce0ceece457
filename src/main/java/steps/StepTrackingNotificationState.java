/*
 * Immutable snapshot of step-tracking figures for a notification: today's steps, the raw step
 * total, the goal, calories and a progress percent. Equality compares all five fields. Hashing
 * folds them in declaration order, and toString lists them in that same order.
 */
package steps;

import app.core.HashCombiner;

public final class StepTrackingNotificationState {
    public final int todaySteps;
    public final int rawTotalStepsToday;
    public final int stepGoal;
    public final double calories;
    public final int progressPercent;

    public StepTrackingNotificationState(int todaySteps, int rawTotalStepsToday, int stepGoal, double calories, int progressPercent) {
        this.todaySteps = todaySteps;
        this.rawTotalStepsToday = rawTotalStepsToday;
        this.stepGoal = stepGoal;
        this.calories = calories;
        this.progressPercent = progressPercent;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof StepTrackingNotificationState)) return false;
        StepTrackingNotificationState that = (StepTrackingNotificationState) other;
        if (this.todaySteps != that.todaySteps) return false;
        if (this.rawTotalStepsToday != that.rawTotalStepsToday) return false;
        if (this.stepGoal != that.stepGoal) return false;
        // Double.compare treats NaN as equal to NaN and 0.0 as different from -0.0, unlike a plain
        // == comparison.
        if (Double.compare(this.calories, that.calories) != 0) return false;
        if (this.progressPercent != that.progressPercent) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        // Only the first and last fields are mixed inline. todaySteps times 31 seeds the result,
        // and progressPercent is added at the end without a further multiply. The middle three
        // fields go through HashCombiner in declaration order.
        int result = Integer.hashCode(this.todaySteps) * 31;
        result = HashCombiner.combineInt(this.rawTotalStepsToday, result, 31);
        result = HashCombiner.combineInt(this.stepGoal, result, 31);
        result = HashCombiner.combineDouble(this.calories, result, 31);
        result += Integer.hashCode(this.progressPercent);
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = HashCombiner.startToString(this.todaySteps, this.rawTotalStepsToday, "StepTrackingNotificationState(todaySteps=", ", rawTotalStepsToday=", ", stepGoal=");
        builder.append(this.stepGoal);
        builder.append(", calories=");
        builder.append(this.calories);
        builder.append(", progressPercent=");
        builder.append(this.progressPercent);
        builder.append(")");
        return builder.toString();
    }
}
