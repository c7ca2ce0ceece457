package app.brands.ui;

/**
 * Value type for one badge. It mirrors InfoAction field for field, with label in place of title.
 */
public final class InfoBadge {
    public final String description;
    public final int iconRes;
    public final String label;
    public final AccentColor tint;

    public InfoBadge(String str, String str2, int i, AccentColor accentColor) {
        this.label = str;
        this.description = str2;
        this.iconRes = i;
        this.tint = accentColor;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof InfoBadge)) {
            return false;
        }
        InfoBadge infoBadge = (InfoBadge) obj;
        // label and description on this object must be non-null, or this throws. tint matches only
        // when it is the identical AccentColor instance.
        return this.label.equals(infoBadge.label) && this.description.equals(infoBadge.description) && this.iconRes == infoBadge.iconRes && this.tint == infoBadge.tint;
    }

    @Override
    public final int hashCode() {
        int combineInt = ((this.label.hashCode() * 31 + this.description.hashCode()) * 31 + this.iconRes) * 31;
        // hashCode dereferences tint, so a null tint throws here even where equals would not.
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
