/*
 * Describes an integer range with a step and snaps values onto it. When step is positive,
 * snapToStep truncates toward zero to a multiple of step and then clamps into [min, max]. equals
 * compares all three fields, hashCode mixes all three through HashCombiner with multiplier 31, and
 * toString prints all three.
 */
package app.stats.ui;

import app.core.HashCombiner;

public final class GoalRange {
    public final int min;
    public final int max;
    public final int step;

    public GoalRange(int min, int max, int step) {
        this.min = min;
        this.max = max;
        this.step = step;
    }

    // Truncates to a multiple of step (when step is positive), then clamps into [min, max].
    public final int snapToStep(int value) {
        int snapped;
        int stepSize = this.step;
        if (stepSize > 0) {
            // Integer division truncates toward zero, so with step 5, 23 becomes 20 and -7 becomes
            // -5. With min 10 and max 50, 7 becomes 5 and is then clamped up to 10. coerceIn
            // throws IllegalArgumentException when min is greater than max.
            snapped = kotlin.ranges.RangesKt.coerceIn((value / stepSize) * stepSize, this.min, this.max);
        } else {
            // A step of zero or less skips snapping, which also avoids dividing by zero.
            snapped = kotlin.ranges.RangesKt.coerceIn(value, this.min, this.max);
        }
        return snapped;
    }

    @Override
    public final boolean equals(Object other) {
        // The same instance returns true at once; any other object must be a GoalRange with equal
        // min, max and step.
        if (this != other) {
            if (!(other instanceof GoalRange)) {
                return false;
            }
            GoalRange goalRange = (GoalRange) other;
            if (this.min != goalRange.min || this.max != goalRange.max || this.step != goalRange.step) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // All three fields feed the hash, so ranges that are equal under equals get equal hashes.
        return java.lang.Integer.hashCode(this.step) + HashCombiner.combineInt(this.max, java.lang.Integer.hashCode(this.min) * 31, 31);
    }

    @Override
    public final java.lang.String toString() {
        int lower = this.min;
        int upper = this.max;
        return HashCombiner.startToString(lower, upper, "GoalRange(min=", ", max=", ", step=").append(this.step).append(")").toString();
    }
}
