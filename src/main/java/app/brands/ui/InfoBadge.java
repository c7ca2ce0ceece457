/*
 * Immutable value holding a label, description, icon resource id and accent tint. It has the same
 * shape as InfoAction but is a separate type, so a badge never equals an action with the same
 * values.
 */
package app.brands.ui;

public final class InfoBadge {
    public final String description;
    public final int iconRes;
    public final String label;
    public final AccentColor tint;

    public InfoBadge(String label, String description, int iconRes, AccentColor tint) {
        this.label = label;
        this.description = description;
        this.iconRes = iconRes;
        this.tint = tint;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InfoBadge)) {
            return false;
        }
        InfoBadge infoBadge = (InfoBadge) other;
        // All four fields must match, with tint compared by reference. A null label or description
        // throws NullPointerException.
        return this.label.equals(infoBadge.label) && this.description.equals(infoBadge.description) && this.iconRes == infoBadge.iconRes && this.tint == infoBadge.tint;
    }

    @Override
    public final int hashCode() {
        // Uses the same multiply-by-31 fold as InfoAction, so equal badges hash alike and swapping
        // field values changes the result.
        int combineInt = ((this.label.hashCode() * 31 + this.description.hashCode()) * 31 + this.iconRes) * 31;
        return combineInt + this.tint.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder concat = new StringBuilder("InfoBadge(label=").append(this.label).append(", description=").append(this.description).append(", iconRes=");
        concat.append(this.iconRes);
        concat.append(", tint=");
        concat.append(this.tint);
        concat.append(")");
        return concat.toString();
    }
}
