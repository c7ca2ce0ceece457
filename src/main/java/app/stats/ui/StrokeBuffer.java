/*
 * Mutable holder: each instance gets its own pair of empty ArrayLists and a fixed strokeWidth. Its
 * minValue and maxValue read 0.0f until assigned.
 */
package app.stats.ui;

import java.util.ArrayList;

public final class StrokeBuffer {
    public final ArrayList points;
    public final ArrayList segments;
    public final float strokeWidth;
    public float minValue;
    public float maxValue;

    public StrokeBuffer(float strokeWidth) {
        super();
        this.strokeWidth = strokeWidth;
        this.points = new ArrayList();
        this.segments = new ArrayList();
    }
}
