/*
 * Immutable value holding one info entry's title, description, icon resource id and accent tint.
 * Its equality, hashing and text form are all built from those four fields.
 */
package app.brands.ui;

public final class InfoAction {
    public final String description;
    public final int iconRes;
    public final AccentColor tint;
    public final String title;

    public InfoAction(String title, String description, int iconRes, AccentColor tint) {
        this.title = title;
        this.description = description;
        this.iconRes = iconRes;
        this.tint = tint;
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof InfoAction)) {
            return false;
        }
        InfoAction infoAction = (InfoAction) other;
        // tint is compared by reference, and a null title or description throws
        // NullPointerException here. Only another InfoAction can be equal.
        return this.title.equals(infoAction.title) && this.description.equals(infoAction.description) && this.iconRes == infoAction.iconRes && this.tint == infoAction.tint;
    }

    @Override
    public final int hashCode() {
        // With string hashes 1 and 2, icon 3 and tint hash 4, the result is ((31 + 2) * 31 + 3) *
        // 31 + 4 = 31810. Larger values overflow and wrap silently.
        int combineInt = ((this.title.hashCode() * 31 + this.description.hashCode()) * 31 + this.iconRes) * 31;
        return combineInt + this.tint.hashCode();
    }

    @Override
    public final String toString() {
        StringBuilder concat = new StringBuilder("InfoAction(title=").append(this.title).append(", description=").append(this.description).append(", iconRes=");
        concat.append(this.iconRes);
        concat.append(", tint=");
        concat.append(this.tint);
        concat.append(")");
        return concat.toString();
    }
}
