/*
 * Two-float value type. startX is final but endX can be reassigned, and both feed equals and
 * hashCode. Changing endX on an instance stored in a hash-based collection therefore leaves it
 * filed under its old hash.
 */
package app.stats.ui;

public final class LineSegment {
    public final float startX;
    public float endX;

    public LineSegment(float startX, float endX) {
        super();
        this.startX = startX;
        this.endX = endX;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof LineSegment)) {
            return false;
        }

        if(Float.compare(this.startX, ((LineSegment)other).startX) != 0) {
            return false;
        }

        if(Float.compare(this.endX, ((LineSegment)other).endX) != 0) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Computes h(startX)*31 + h(endX), with int overflow wrapping.
        return Float.hashCode(this.endX) + Float.hashCode(this.startX) * 0x1F;
    }

    @Override
    public final String toString() {
        float v0 = this.endX;
        // The text labels differ from the field names, e.g. PpgLineSegment(startWorldX=0.0,
        // endWorldX=12.5).
        StringBuilder v1 = new StringBuilder("PpgLineSegment(startWorldX=");
        v1.append(this.startX);
        v1.append(", endWorldX=");
        v1.append(v0);
        v1.append(")");
        return v1.toString();
    }
}
