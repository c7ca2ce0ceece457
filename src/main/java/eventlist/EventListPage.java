/*
 * Holds one ScreenInfo built at class load with the Persian help text for the event list screen,
 * so every use shares the same instance.
 */
package eventlist;

import app.brands.ui.AccentColor;
import app.brands.ui.InfoAction;
import app.brands.ui.InfoBadge;
import app.brands.ui.ScreenInfo;
import com.quavevex.gam_iran.R;

/**
 * Info page content for the event list screen.
 */
public abstract class EventListPage {

    /**
     * Arguments run in order: title, introduction, three actions, the event-levels heading, four
     * badges, and a closing hint to pick a province and tap an event. The actions are filtering by
     * province (location icon, Lime), tapping a card for full details (Violet) and more events
     * loading while scrolling (Coral). National, international and provincial badges share
     * ic_keypoint, while the organizer badge uses ic_keypoint_notify.
     */
    public static final ScreenInfo eventListPage = new ScreenInfo(
            "لیست رویدادها",
            "در این صفحه می‌توانی همه‌ی چالش‌ها و رویدادهای ورزشی فعال را مرور کرده و موردی را که برات جذابه انتخاب کنی.",
            kotlin.collections.CollectionsKt.listOf(new InfoAction[]{
                    new InfoAction(
                            "فیلتر بر اساس استان",
                            "از بالای صفحه استان موردنظر را انتخاب کن تا فقط رویدادهای همان استان نمایش داده شوند.",
                            R.drawable.ic_keypoint_location, AccentColor.Lime),
                    new InfoAction(
                            "مشاهده‌ی جزئیات رویداد",
                            "با زدن روی هر کارت، اطلاعات کامل، مسافت، زمان و شرایط آن را می‌بینی.",
                            R.drawable.ic_keypoint_view, AccentColor.Violet),
                    new InfoAction(
                            "بارگذاری خودکار",
                            "با پایین‌رفتن در لیست، رویدادهای بیشتری به‌صورت خودکار به لیست اضافه می‌شوند.",
                            R.drawable.ic_keypoint_info, AccentColor.Coral)}),
            "سطح رویدادها",
            kotlin.collections.CollectionsKt.listOf(new InfoBadge[]{
                    new InfoBadge("ملی", "رویدادهای سراسری در سطح کشور", R.drawable.ic_keypoint, AccentColor.Lime),
                    new InfoBadge("بین‌المللی", "رویدادهایی با حضور خارجی", R.drawable.ic_keypoint, AccentColor.Violet),
                    new InfoBadge("استانی", "ویژه‌ی ساکنان یک استان", R.drawable.ic_keypoint, AccentColor.Coral),
                    new InfoBadge("سازمان برگزارکننده", "نام برگزارکننده زیر عنوان هر رویداد می‌آید", R.drawable.ic_keypoint_notify, AccentColor.Violet)}),
            "یک استان انتخاب کن و روی رویداد دلخواهت بزن.");

}
