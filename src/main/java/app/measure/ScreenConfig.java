/*
 * Holds one static ScreenInfo with the Persian help text for the heart-rate screen. It contains a
 * title, an intro on measuring by placing a finger over the camera and viewing recent history,
 * four how-to actions, a section heading, four badges for parts of the screen, and a closing
 * prompt. The value is built once when the class loads and is not changed after that.
 */
package app.measure;

import com.quavevex.gam_iran.R;
import app.brands.ui.AccentColor;
import app.brands.ui.InfoAction;
import app.brands.ui.InfoBadge;
import app.brands.ui.ScreenInfo;
import kotlin.collections.CollectionsKt;

public abstract class ScreenConfig {
    public static final ScreenInfo screenInfo = new ScreenInfo(
            "محاسبه ضربان قلب",
            "در این صفحه با قرار دادن انگشت روی دوربین، ضربان قلب را اندازه می‌گیری و تاریخچه اخیر را می‌بینی.",
            CollectionsKt.listOf(
                    new InfoAction("شروع اندازه‌گیری", "انگشت را روی لنز دوربین بگذار و «شروع اندازه‌گیری» را بزن تا فرایند آغاز شود.", R.drawable.ic_info_play, AccentColor.Lime),
                    new InfoAction("قرار دادن انگشت", "انگشت را روی دوربین ثابت نگه دار؛ نور کافی باشد و فشار زیادی وارد نکنی.", R.drawable.ic_info_finger, AccentColor.Violet),
                    new InfoAction("محاسبه مجدد", "پس از نمایش نتیجه می‌توانی با «محاسبه مجدد ضربان قلب» دوباره اندازه بگیری.", R.drawable.ic_info_replay, AccentColor.Coral),
                    new InfoAction("کیفیت سیگنال", "اگر سیگنال ضعیف بود دست را ثابت‌تر نگه دار و از حرکت زیاد پرهیز کن.", R.drawable.ic_info_finger, AccentColor.Lime)
            ),
            "بخش‌های صفحه",
            CollectionsKt.listOf(
                    new InfoBadge("پیش‌نمایش دوربین", "محل قرار دادن انگشت روی لنز برای خواندن سیگنال", R.drawable.ic_info_finger, AccentColor.Lime),
                    new InfoBadge("پیشرفت اندازه‌گیری", "درصد پیشرفت و ضربان لحظه‌ای در حین اندازه‌گیری", R.drawable.ic_info_chart, AccentColor.Violet),
                    new InfoBadge("تاریخچه اخیر", "نمودار و فهرست اندازه‌گیری‌های اخیر ضربان قلب", R.drawable.ic_info_chart, AccentColor.Coral),
                    new InfoBadge("هشدار پزشکی", "این قابلیت جایگزین تجهیزات پزشکی نیست", R.drawable.ic_shield, AccentColor.Violet)
            ),
            "انگشت را روی دوربین بگذار و اندازه‌گیری را شروع کن."
    );
}
