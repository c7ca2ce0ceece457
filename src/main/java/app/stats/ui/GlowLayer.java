/*
 * Immutable value holder for three floats, with equality, hashing and text all built from the same
 * three fields in the same order.
 */
package app.stats.ui;

public final class GlowLayer {
    public final float widthMultiplier;
    public final float blurRadius;
    public final float alpha;

    public GlowLayer(float widthMultiplier, float blurRadius, float alpha) {
        super();
        this.widthMultiplier = widthMultiplier;
        this.blurRadius = blurRadius;
        this.alpha = alpha;
    }

    @Override
    public final boolean equals(Object other) {
        if(this == other) {
            return true;
        }

        if(!(other instanceof GlowLayer)) {
            return false;
        }

        // Float.compare, unlike ==, treats NaN as equal to NaN and 0.0f as different from -0.0f,
        // which keeps equals consistent with Float.hashCode.
        if(Float.compare(this.widthMultiplier, ((GlowLayer)other).widthMultiplier) != 0) {
            return false;
        }

        if(Float.compare(this.blurRadius, ((GlowLayer)other).blurRadius) != 0) {
            return false;
        }

        if(Float.compare(this.alpha, ((GlowLayer)other).alpha) != 0) {
            return false;
        }

        return true;
    }

    @Override
    public final int hashCode() {
        // Equals (h(widthMultiplier)*31 + h(blurRadius))*31 + h(alpha), folding the fields in
        // declaration order; int overflow simply wraps.
        return Float.hashCode(this.alpha) + (Float.hashCode(this.widthMultiplier) * 0x1F + Float.hashCode(this.blurRadius)) * 0x1F;
    }

    @Override
    public final String toString() {
        float v0 = this.alpha;
        // Produces text such as GlowLayer(widthMultiplier=1.5, blurRadius=8.0, alpha=0.3).
        StringBuilder v1 = new StringBuilder("GlowLayer(widthMultiplier=");
        v1.append(this.widthMultiplier);
        v1.append(", blurRadius=");
        v1.append(this.blurRadius);
        v1.append(", alpha=");
        v1.append(v0);
        v1.append(")");
        return v1.toString();
    }
}
