/*
 * Immutable record of today's step session: counted steps, the raw total, calories, the last
 * sensor reading and its timestamp, and steps since the last notification. A masked constructor
 * starts a fresh session from a sensor reading. The static copy replaces the raw total and sensor
 * fields while carrying the other three over. Equality, hashing and toString cover all six fields.
 */
package steps;

import app.core.HashCombiner;

public final class TodaySessionState {
    public final int todaySteps;
    public final int rawTotalStepsToday;
    public final double todayCalories;
    public final long lastSensorValue;
    public final long lastSensorTimestamp;
    public final int stepsSinceLastNotification;

    public TodaySessionState(int todaySteps, int rawTotalStepsToday, double todayCalories, long lastSensorValue, long lastSensorTimestamp, int stepsSinceLastNotification) {
        this.todaySteps = todaySteps;
        this.rawTotalStepsToday = rawTotalStepsToday;
        this.todayCalories = todayCalories;
        this.lastSensorValue = lastSensorValue;
        this.lastSensorTimestamp = lastSensorTimestamp;
        this.stepsSinceLastNotification = stepsSinceLastNotification;
    }

    // Mask bits 8 and 16 reset the sensor value and timestamp to 0.
    public TodaySessionState(long lastSensorValue, long lastSensorTimestamp, int mask) {
        // Steps, raw total, calories and stepsSinceLastNotification all start at zero, and only
        // mask bits 8 and 16 are read. Example: mask 24 zeroes both sensor fields, mask 8 zeroes
        // the value but keeps the timestamp, and mask 0 keeps both.
        this(0, 0, 0.0, (mask & 8) != 0 ? 0L : lastSensorValue, (mask & 16) != 0 ? 0L : lastSensorTimestamp, 0);
    }

    // Mask bit 2 keeps the original rawTotalStepsToday instead of the given one.
    public static TodaySessionState copy(TodaySessionState original, int rawTotalStepsToday, long lastSensorValue, long lastSensorTimestamp, int mask) {
        // The sensor value and timestamp always come from the arguments, whatever the mask.
        // Example: mask 6 has bit 2 set (6 & 2 = 2), so the original raw total is kept. Mask 4
        // gives 0, so the raw total passed in is used.
        return new TodaySessionState(
                original.todaySteps,
                (mask & 2) != 0 ? original.rawTotalStepsToday : rawTotalStepsToday,
                original.todayCalories,
                lastSensorValue,
                lastSensorTimestamp,
                original.stepsSinceLastNotification
        );
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) return true;
        if (!(other instanceof TodaySessionState)) return false;
        TodaySessionState that = (TodaySessionState) other;
        if (this.todaySteps != that.todaySteps) return false;
        if (this.rawTotalStepsToday != that.rawTotalStepsToday) return false;
        if (Double.compare(this.todayCalories, that.todayCalories) != 0) return false;
        if (this.lastSensorValue != that.lastSensorValue) return false;
        if (this.lastSensorTimestamp != that.lastSensorTimestamp) return false;
        if (this.stepsSinceLastNotification != that.stepsSinceLastNotification) return false;
        return true;
    }

    @Override
    public final int hashCode() {
        int result = Integer.hashCode(this.todaySteps) * 31;
        result = HashCombiner.combineInt(this.rawTotalStepsToday, result, 31);
        result = HashCombiner.combineDouble(this.todayCalories, result, 31);
        // combineLong takes the running result first and the field last, the reverse of the
        // combineInt calls above, so keep each call's argument order when editing.
        result = HashCombiner.combineLong(result, 31, this.lastSensorValue);
        result = HashCombiner.combineLong(result, 31, this.lastSensorTimestamp);
        result += Integer.hashCode(this.stepsSinceLastNotification);
        return result;
    }

    @Override
    public final String toString() {
        StringBuilder builder = HashCombiner.startToString(this.todaySteps, this.rawTotalStepsToday, "TodaySessionState(todaySteps=", ", rawTotalStepsToday=", ", todayCalories=");
        builder.append(this.todayCalories);
        builder.append(", lastSensorValue=");
        builder.append(this.lastSensorValue);
        builder.append(", lastSensorTimestamp=");
        builder.append(this.lastSensorTimestamp);
        builder.append(", stepsSinceLastNotification=");
        builder.append(this.stepsSinceLastNotification);
        builder.append(")");
        return builder.toString();
    }
}
