/*
 * Lists three reporting modes; ordinals follow declaration order, from REPORT_NORMAL as 0.
 */
package app.report;

public enum ReportMode
{
    REPORT_NORMAL,
    REPORT_ALWAYS,
    REPORT_CLOSE,
}
