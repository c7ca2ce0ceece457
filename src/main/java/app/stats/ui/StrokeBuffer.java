package app.stats.ui;

import java.util.ArrayList;

/**
 * strokeWidth is fixed at construction. Both lists start empty, and minValue and maxValue stay 0
 * until assigned.
 */
public final class StrokeBuffer {
    public final ArrayList points;
    public final ArrayList segments;
    public final float strokeWidth;
    public float minValue;
    public float maxValue;

    public StrokeBuffer(float arg4) {
        super();
        this.strokeWidth = arg4;
        this.points = new ArrayList();
        this.segments = new ArrayList();
    }
}
