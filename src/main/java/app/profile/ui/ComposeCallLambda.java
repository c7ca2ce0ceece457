/*
 * Renders one of twenty-two composable calls, picked by kind, from three stored arguments. Each
 * constructor fills first, second and third plus kind. invoke later casts those fields back to the
 * types that the chosen composable needs and takes the composer from its first parameter. It
 * throws if changed is null and returns X7.p_2.a. The fields are plain Object, so a mismatch
 * between the constructor arguments and kind shows up only as a ClassCastException when invoke
 * runs.
 */
package app.profile.ui;

import app.brands.state.WinnersViewModel;
import app.common.CommonUtils;
import app.eventdetail.EventDetailViewModel;
import app.factories.WinnerScreens;
import app.health.summary.SupportViewModel;
import app.health.ui.HealthMetric;
import app.health.ui.UserFeedbackCopy;
import app.heartrate2.HeartRateScreensKt;
import app.home2.HomeEventCard;
import app.location.LocationInnerUtil;
import app.route.ui.StatsPaletteKt;
import app.settings.VideoUi;
import app.startup.AppStartupValidator;
import app.ui.home.MainUi;
import app.ui.hydration2.HydrationComponentsKt;
import app.util2.AppUtils;
import app.eventlist.EventListCardUi;
import auth.OtpViewModel;
import app.ui.screens.ComponentsKt;
import app.ui.screens.ProgressScreensKt;
import app.screens.ScreenComposablesKt;
import app.ui.screens.ScreensKt;
import app.viewport.ViewportState;
import app.certificates.CertificateInfo;
import hydration.DayHydrationStat;
import heartrate.HeartRateUiState;
import app.player2.ContentComposablesKt;
import app.player2.PlayerComposables;
import app.player2.VideoScreensKt;
import app.player2.WinnerContent;
import app.player2.WinnersScreens;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

public final class ComposeCallLambda implements l8.e_2 {
    /**
     * Selects the branch in invoke: each value from 0 to 20 has its own case, and any other value
     * runs the default drawStatusBadge branch.
     */
    public final int kind;
    /**
     * Its real type depends on kind, for example a ProfileViewModel for kind 0, a WinnersViewModel
     * for kind 7 and a String for kind 1.
     */
    public final Object third;
    /**
     * For kind 2 this is an ArrayList, for kind 13 a List and for kind 18 a Set, while many other
     * kinds store an l8.a_2 here.
     */
    public final Object first;
    /**
     * Holds an l8.c_2 in kinds 2, 7, 17, 18 and 20, and state objects such as HeartRateUiState in
     * kind 19 or HomeEventCard in the default branch.
     */
    public final Object second;

    /**
     * Fixes kind to 1, the PlayerComposables.ErrorView branch, so the String given here is what
     * that branch reads from third.
     */
    public ComposeCallLambda(int unused, String third, l8.a_2 first, l8.a_2 second) {
        this.kind = 1;
        this.third = third;
        this.first = first;
        this.second = second;
    }
    /**
     * General form: values land in first, second and third in argument order, and the caller must
     * pass a kind whose branch expects those types.
     */
    public ComposeCallLambda(Object first, Object second, Object third, int unused, int kind) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    /**
     * Takes second before first and types first as l8.a_2, which fits branches such as 9, 14, 19
     * and the default that read an l8.a_2 from first.
     */
    public ComposeCallLambda(Object second, l8.a_2 first, Object third, int unused, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
        this.third = third;
    }

    /**
     * Fixes kind to 16, the VideoScreensKt.OnLifecycleEvent branch, with the two
     * androidx.lifecycle values in second and third and the l8.a_2 in first.
     */
    public ComposeCallLambda(androidx.lifecycle.o_2 second, androidx.lifecycle.w_2 third, l8.a_2 first, int unused) {
        this.kind = 16;
        this.second = second;
        this.third = third;
        this.first = first;
    }

    /**
     * Each branch casts changed to Integer and calls getClass on it, so null throws
     * NullPointerException and a non-Integer fails the cast; the last argument passed on is w0.x.D
     * of a per-branch constant, not changed.
     */
    @Override
    public final Object invoke(Object composerObj, Object changed) {
        switch (kind) {
            // Passes both l8.a_2 values and the ProfileViewModel from third to
            // CommonUtils.showProfileScreen.
            case 0:
                {
                    l8.a_2 first = (l8.a_2) this.first;
                    l8.a_2 second = (l8.a_2) this.second;
                    ProfileViewModel third = (ProfileViewModel) this.third;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    CommonUtils.showProfileScreen(first, second, third, composer, w0.x.D(1));
                    break;
                }
            case 1:
                {
                    String third = (String) this.third;
                    l8.a_2 first = (l8.a_2) this.first;
                    l8.a_2 second = (l8.a_2) this.second;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    PlayerComposables.ErrorView(third, first, second, composer, w0.x.D(1));
                    break;
                }
            // One of three branches, with 8 and 10, that pass 385 to w0.x.D.
            case 2:
                {
                    ArrayList first = (ArrayList) this.first;
                    l8.c_2 second = (l8.c_2) this.second;
                    I0.q_2 third = (I0.q_2) this.third;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    VideoUi.VideoGrid(first, second, third, composer, w0.x.D(385));
                    break;
                }
            // Kinds 3 and 16 pass 7 and kinds 19 and 20 pass 9, while every branch not named in
            // these notes passes 1.
            case 3:
                {
                    String first = (String) this.first;
                    V0.e_2 second = (V0.e_2) this.second;
                    I0.q_2 third = (I0.q_2) this.third;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    HydrationComponentsKt.SectionHeader(first, second, third, composer, w0.x.D(7));
                    break;
                }
            case 4:
                {
                    DayHydrationStat first = (DayHydrationStat) this.first;
                    String second = (String) this.second;
                    I0.q_2 third = (I0.q_2) this.third;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    HydrationComponentsKt.ChartDayItem(first, second, third, composer, w0.x.D(1));
                    break;
                }
            // Argument order differs from field order: the CertificateInfo from second goes first,
            // then the l8.a_2 from first, then the I0.q_2.
            case 5:
                {
                    l8.a_2 first = (l8.a_2) this.first;
                    CertificateInfo second = (CertificateInfo) this.second;
                    I0.q_2 third = (I0.q_2) this.third;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    WinnerContent.CertificateSection(second, first, third, composer, w0.x.D(1));
                    break;
                }
            case 6:
                {
                    String first = (String) this.first;
                    List second = (List) this.second;
                    I0.q_2 third = (I0.q_2) this.third;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    ContentComposablesKt.GroupSection(first, second, third, composer, w0.x.D(1));
                    break;
                }
            // WinnersScreen also takes second ahead of first, followed by the WinnersViewModel
            // from third.
            case 7:
                {
                    l8.c_2 second = (l8.c_2) this.second;
                    l8.a_2 first = (l8.a_2) this.first;
                    WinnersViewModel third = (WinnersViewModel) this.third;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    WinnersScreens.WinnersScreen(second, first, third, composer, w0.x.D(1));
                    break;
                }
            case 8:
                {
                    I0.q_2 first = (I0.q_2) this.first;
                    AppStartupValidator second = (AppStartupValidator) this.second;
                    E0.e_2 third = (E0.e_2) this.third;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    ProgressScreensKt.RewardScreen(first, second, third, composer, w0.x.D(385));
                    break;
                }
            // Branches 9, 10, 14, 19 and the default all pass second ahead of first, so a caller
            // must put each value in the field that the branch reads, not in the call's order.
            case 9:
                {
                    ViewportState second = (ViewportState) this.second;
                    l8.a_2 first = (l8.a_2) this.first;
                    I0.q_2 third = (I0.q_2) this.third;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    ScreensKt.AwardCard(second, first, third, composer, w0.x.D(1));
                    break;
                }
            case 10:
                {
                    I0.q_2 second = (I0.q_2) this.second;
                    l8.a_2 first = (l8.a_2) this.first;
                    E0.e_2 third = (E0.e_2) this.third;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    MainUi.bottomBar(second, first, third, composer, w0.x.D(385));
                    break;
                }
            case 11:
                {
                    l8.e_2 first = (l8.e_2) this.first;
                    I0.q_2 second = (I0.q_2) this.second;
                    OtpViewModel third = (OtpViewModel) this.third;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    ScreenComposablesKt.OtpHost(first, second, third, composer, w0.x.D(1));
                    break;
                }
            case 12:
                {
                    l8.a_2 first = (l8.a_2) this.first;
                    l8.a_2 second = (l8.a_2) this.second;
                    EventDetailViewModel third = (EventDetailViewModel) this.third;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    AppUtils.EventDetailScreen(first, second, third, composer, w0.x.D(1));
                    break;
                }
            case 13:
                {
                    List first = (List) this.first;
                    List second = (List) this.second;
                    I0.q_2 third = (I0.q_2) this.third;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    ProgressScreensKt.InstructionsSection(first, second, third, composer, w0.x.D(1));
                    break;
                }
            case 14:
                {
                    EventListCardUi second = (EventListCardUi) this.second;
                    l8.a_2 first = (l8.a_2) this.first;
                    I0.q_2 third = (I0.q_2) this.third;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    WinnerScreens.winnerBadge(second, first, third, composer, w0.x.D(1));
                    break;
                }
            case 15:
                {
                    l8.a_2 first = (l8.a_2) this.first;
                    UserFeedbackCopy second = (UserFeedbackCopy) this.second;
                    SupportViewModel third = (SupportViewModel) this.third;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    LocationInnerUtil.UserFeedbackScreen(first, second, third, composer, w0.x.D(1));
                    break;
                }
            // The only branch that passes third before first: OnLifecycleEvent gets second, then
            // third, then the l8.a_2 from first.
            case 16:
                {
                    androidx.lifecycle.o_2 second = (androidx.lifecycle.o_2) this.second;
                    androidx.lifecycle.w_2 third = (androidx.lifecycle.w_2) this.third;
                    l8.a_2 first = (l8.a_2) this.first;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    VideoScreensKt.OnLifecycleEvent(second, third, first, composer, w0.x.D(7));
                    break;
                }
            case 17:
                {
                    HealthMetric first = (HealthMetric) this.first;
                    l8.c_2 second = (l8.c_2) this.second;
                    I0.q_2 third = (I0.q_2) this.third;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    ScreenComposablesKt.HealthMetricItem(first, second, third, composer, w0.x.D(1));
                    break;
                }
            case 18:
                {
                    Set first = (Set) this.first;
                    l8.c_2 second = (l8.c_2) this.second;
                    I0.q_2 third = (I0.q_2) this.third;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    ComponentsKt.showCategoryChips(first, second, third, composer, w0.x.D(1));
                    break;
                }
            // Kinds 19 and 20 both use a HeartRateUiState, but 19 reads it from second and 20 from
            // first, so the same constructor arguments cannot serve both.
            case 19:
                {
                    HeartRateUiState second = (HeartRateUiState) this.second;
                    l8.a_2 first = (l8.a_2) this.first;
                    I0.q_2 third = (I0.q_2) this.third;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    HeartRateScreensKt.MeasureActionSection(second, first, third, composer, w0.x.D(9));
                    break;
                }
            case 20:
                {
                    HeartRateUiState first = (HeartRateUiState) this.first;
                    l8.c_2 second = (l8.c_2) this.second;
                    I0.q_2 third = (I0.q_2) this.third;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    HeartRateScreensKt.MeasurementContent(first, second, third, composer, w0.x.D(9));
                    break;
                }
            // Catches every kind outside 0 to 20, so a mistyped kind lands here and throws only if
            // the fields are not a HomeEventCard, an l8.a_2 and an I0.q_2.
            default:
                {
                    HomeEventCard second = (HomeEventCard) this.second;
                    l8.a_2 first = (l8.a_2) this.first;
                    I0.q_2 third = (I0.q_2) this.third;
                    w0.m_2 composer = (w0.m_2) composerObj;
                    ((Integer) changed).getClass();
                    StatsPaletteKt.drawStatusBadge(second, first, third, composer, w0.x.D(1));
                    break;
                }
        }
        // Every branch, the default included, ends with this same X7.p_2.a result.
        return X7.p_2.a;
    }
}
