/*
 * Immutable value holding whether hydration is active, the glass count, the glass goal and a
 * weekly chart list. It provides field-by-field equality, hashing and a readable string form.
 */
package hydration;

import java.util.ArrayList;

public final class HydrationHomeSummary {
    public final boolean activated;
    public final int glasses;
    public final int goalGlasses;
    /**
     * Only the reference is final, and the constructor stores the list it was given. Changing that
     * list elsewhere changes what equals and hashCode return.
     */
    public final ArrayList weeklyChart;

    public HydrationHomeSummary(boolean activated, int glasses, int goalGlasses, ArrayList weeklyChart) {
        this.activated = activated;
        this.glasses = glasses;
        this.goalGlasses = goalGlasses;
        this.weeklyChart = weeklyChart;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof HydrationHomeSummary)) return false;
        HydrationHomeSummary that = (HydrationHomeSummary) other;
        if (this.activated != that.activated) return false;
        if (this.glasses != that.glasses) return false;
        if (this.goalGlasses != that.goalGlasses) return false;
        // Chart equality is element-wise under ArrayList.equals. A null weeklyChart here throws
        // NullPointerException, and so does hashCode.
        return this.weeklyChart.equals(that.weeklyChart);
    }

    @Override
    public final int hashCode() {
        // Example: activated true (hash 1231), glasses 3 and goal 8 give ((1231*31+3)*31+8)*31 =
        // 36675852, plus the chart's hash.
        int result = Boolean.hashCode(this.activated) * 31;
        result = (result + Integer.hashCode(this.glasses)) * 31;
        result = (result + Integer.hashCode(this.goalGlasses)) * 31;
        result += this.weeklyChart.hashCode();
        return result;
    }

    @Override
    public final String toString() {
        String activatedStr = String.valueOf(this.activated);
        int glassesInt = this.glasses;
        int goalInt = this.goalGlasses;
        ArrayList chart = this.weeklyChart;
        StringBuilder sb = new StringBuilder();
        sb.append("HydrationHomeSummary(activated=");
        sb.append(activatedStr);
        sb.append(", glasses=");
        sb.append(glassesInt);
        sb.append(", goalGlasses=");
        sb.append(goalInt);
        sb.append(", weeklyChart=");
        sb.append(chart);
        sb.append(")");
        return sb.toString();
    }
}
