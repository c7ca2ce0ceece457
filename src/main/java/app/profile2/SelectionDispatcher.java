/*
 * Turns one shared value-taking callback into many no-argument actions, each of which sends a
 * single fixed value to it. The variant given at construction picks that value: a profile sheet, a
 * reminder mode or action, a health metric, a support event, a route target, a home tab, true, or
 * null. Because one onSelect type receives values of many kinds, each instance must be paired with
 * a callback that accepts the value its variant sends.
 */
package app.profile2;

import app.profile.ui.ProfileSheet;

import hydration.ReminderMode;
import hydration.ReminderAction;

import app.health.ui.HealthMetric;

import app.home.SupportEventNone;
import app.home.SupportEventSubmit;
import app.home.SupportEventCancel;

import app.route.ui.RouteTarget;
import app.home2.HomeTab;

import X7.p_2;

public final class SelectionDispatcher implements l8.a_2 {
    public final int variant;
    /**
     * Invoked exactly once per call to a(), with an argument that depends only on variant; for
     * example, new SelectionDispatcher(cb, 7).a() calls cb.invoke(ProfileSheet.City).
     */
    public final l8.c_2 onSelect;

    public SelectionDispatcher(l8.c_2 onSelect, int variant) {
        this.variant = variant;
        this.onSelect = onSelect;
    }

    @Override
    public final Object a() {
        // Variants 3 to 10 pick a ProfileSheet, 11 and 12 a ReminderMode, 13 and 14 a
        // ReminderAction, 18, 19 and 23 a HealthMetric, 20 to 22 a support event, 24 to 26 a
        // RouteTarget, and 27 HomeTab.Home; 28 and any value not listed fall to default.
        switch (this.variant) {
            // Cases 0 to 2 (the essential-profile sheet's pickers) are the form's own lambdas in
            // app/profile/ui2/EssentialProfileForm.kt.
            case 3:
                this.onSelect.invoke(ProfileSheet.ActivityPattern);
                return p_2.a;
            case 4:
                this.onSelect.invoke(ProfileSheet.Gender);
                return p_2.a;
            case 5:
                this.onSelect.invoke(ProfileSheet.Organization);
                return p_2.a;
            case 6:
                this.onSelect.invoke(ProfileSheet.Province);
                return p_2.a;
            case 7:
                this.onSelect.invoke(ProfileSheet.City);
                return p_2.a;
            case 8:
                this.onSelect.invoke(ProfileSheet.District);
                return p_2.a;
            case 9:
                this.onSelect.invoke(ProfileSheet.RuralDistrict);
                return p_2.a;
            case 10:
                this.onSelect.invoke(ProfileSheet.Village);
                return p_2.a;
            case 11:
                this.onSelect.invoke(ReminderMode.ACTIVITY);
                return p_2.a;
            case 12:
                this.onSelect.invoke(ReminderMode.TIME);
                return p_2.a;
            case 13:
                this.onSelect.invoke(ReminderAction.WEEK);
                return p_2.a;
            case 14:
                this.onSelect.invoke(ReminderAction.MONTH);
                return p_2.a;
            // This variant passes null, so the callback paired with it must accept a nullable
            // argument.
            case 15:
                this.onSelect.invoke(null);
                return p_2.a;
            // Variants 16 and 17 both send Boolean.TRUE, and no variant in this switch sends
            // false.
            case 16:
                this.onSelect.invoke(Boolean.TRUE);
                return p_2.a;
            case 17:
                this.onSelect.invoke(Boolean.TRUE);
                return p_2.a;
            case 18:
                this.onSelect.invoke(HealthMetric.CALORIES);
                return p_2.a;
            case 19:
                this.onSelect.invoke(HealthMetric.SLEEP);
                return p_2.a;
            case 20:
                this.onSelect.invoke(SupportEventNone.INSTANCE);
                return p_2.a;
            case 21:
                this.onSelect.invoke(SupportEventSubmit.INSTANCE);
                return p_2.a;
            case 22:
                this.onSelect.invoke(SupportEventCancel.INSTANCE);
                return p_2.a;
            case 23:
                this.onSelect.invoke(HealthMetric.STEPS);
                return p_2.a;
            case 24:
                this.onSelect.invoke(RouteTarget.Settings);
                return p_2.a;
            case 25:
                this.onSelect.invoke(RouteTarget.Privacy);
                return p_2.a;
            case 26:
                this.onSelect.invoke(RouteTarget.ContactUs);
                return p_2.a;
            case 27:
                this.onSelect.invoke(HomeTab.Home);
                return p_2.a;
            default:
                this.onSelect.invoke(HomeTab.Discover);
                return p_2.a;
        }
    }
}
