/*
 * Pushes one fixed piece of static screen content into target.updateInfo when a() is called,
 * choosing it by the index given at construction. Index 0 is ProfileScreenConfig.profileScreen,
 * and 1 to 11 each pick another screen's content. Any other index, such as 12 or a negative, falls
 * through to HomeContent.page.
 */
package app.profile.ui;

import app.brands.state.BrandSectionDefaults;
import app.brands.ui.ScreenInfoState;
import app.eventdetail.ChallengeStrings;
import app.events.EventListScreenInfo;
import app.health.summary.HealthAnalysisHolder;
import app.home.HomeContent;
import app.hydration2.ProgressPageContent;
import app.hydration2.WaterSettingsContent;
import app.measure.ScreenConfig;
import app.ranking.RankingLeagues;
import app.reminders.RemindersScreenInfo;
import app.ui.VideoLibraryContent;
import eventlist.EventListContent;

public final class PageRouter implements l8.a_2 {
    /**
     * Fixed at construction, so each instance always pushes the same content; for example new
     * PageRouter(state, 3).a() calls state.updateInfo(VideoLibraryContent.videoLibrary).
     */
    public final int index;
    public final ScreenInfoState target;

    public PageRouter(ScreenInfoState target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final Object a() {
        switch (index) {
            case 0:
                target.updateInfo(ProfileScreenConfig.profileScreen);
                break;
            case 1:
                target.updateInfo(RankingLeagues.LEAGUE_SEED);
                break;
            case 2:
                target.updateInfo(EventListScreenInfo.instance);
                break;
            case 3:
                target.updateInfo(VideoLibraryContent.videoLibrary);
                break;
            case 4:
                target.updateInfo(WaterSettingsContent.content);
                break;
            case 5:
                target.updateInfo(ProgressPageContent.content);
                break;
            case 6:
                target.updateInfo(RemindersScreenInfo.instance);
                break;
            case 7:
                target.updateInfo(BrandSectionDefaults.brandSection);
                break;
            case 8:
                target.updateInfo(ChallengeStrings.instance);
                break;
            case 9:
                target.updateInfo(EventListContent.instance);
                break;
            case 10:
                target.updateInfo(HealthAnalysisHolder.healthAnalysis);
                break;
            case 11:
                target.updateInfo(ScreenConfig.screenInfo);
                break;
            // Reached for every index outside 0 to 11, so an out-of-range index still shows the
            // home content instead of throwing.
            default:
                target.updateInfo(HomeContent.page);
                break;
        }
        return X7.p_2.a;
    }
}
