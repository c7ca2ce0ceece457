/*
 * Holds the visual settings for one metric as an immutable value: an accent color, two integer
 * resource ids, a title and a unit label. The constructor sets all five fields once. Equality,
 * hashing and the text form all use the same five fields, so instances built from equal arguments
 * compare equal and hash alike.
 */
package app.health.ui;

import androidx.compose.ui.graphics.Color;

public final class MetricVisualTheme
{
    public final Color accentColor;
    public final int  iconRes;
    public final int  landscapeRes;
    public final String title;
    public final String unitLabel;

    /**
     * No argument is checked; accentColor, title and unitLabel must be non-null, since hashCode
     * and equals call methods on them and would throw a NullPointerException.
     */
    public MetricVisualTheme
    (
        final Color p_accentColor,
        final int p_iconRes,
        final int p_landscapeRes,
        final String p_title,
        final String p_unitLabel
    )
    {
        super();
        this.accentColor = p_accentColor;
        this.iconRes = p_iconRes;
        this.landscapeRes = p_landscapeRes;
        this.title = p_title;
        this.unitLabel = p_unitLabel;
    }

    @Override
    public String toString()
    {
        return "MetricVisualTheme(accentColor=" + this.accentColor + ", iconRes=" + this.iconRes + ", landscapeRes=" + this.landscapeRes + ", title=" + this.title + ", unitLabel=" + this.unitLabel + ")";
    }

    @Override
    public int hashCode()
    {
        // Folds the fields in declaration order with multiplier 31, covering exactly the fields
        // equals compares.
        return ((((this.accentColor.hashCode() * 31 + this.iconRes) * 31 + this.landscapeRes) * 31 + this.title.hashCode())
                * 31)
                + this.unitLabel.hashCode();
    }

    @Override
    public boolean equals(final Object p_other)
    {
        boolean equal;
        if ((this == p_other || (p_other instanceof MetricVisualTheme &&
                this.accentColor.equals(((MetricVisualTheme) p_other).accentColor) && this.iconRes == ((MetricVisualTheme) p_other).iconRes
                && this.landscapeRes == ((MetricVisualTheme) p_other).landscapeRes && this.title.equals(((MetricVisualTheme) p_other).title)
                && this.unitLabel.equals(((MetricVisualTheme) p_other).unitLabel))))
        {
            equal = true;
        }
        else
        {
            equal = false;
        }
        return equal;
    }
}
