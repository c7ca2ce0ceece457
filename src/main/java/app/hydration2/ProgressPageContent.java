/*
 * Holds one static ScreenInfo of Persian help text for a hydration page. It is built once at class
 * initialization from two strings, a list of four InfoActions, a heading string, a list of four
 * InfoBadges and a closing string. Each action and badge pairs a title, a description, a drawable
 * resource and an AccentColor.
 */
package app.hydration2;

import com.quavevex.gam_iran.R;
import app.brands.ui.AccentColor;
import app.brands.ui.InfoAction;
import app.brands.ui.InfoBadge;
import app.brands.ui.ScreenInfo;

public abstract class ProgressPageContent {
    /**
     * Both lists are fixed with listOf; the drawables ic_info_add and ic_glass appear in both
     * lists, and the accents cycle through Lime, Violet and Coral.
     */
    public static final ScreenInfo content = new ScreenInfo("پایش آب بدن", "در این صفحه مصرف آب روزانه را ثبت می‌کنی، پیشرفت را می‌بینی و یادآورهای هوشمند کمکت می‌کنند به هدف برسی.", kotlin.collections.CollectionsKt.listOf(new InfoAction[]{new InfoAction("ثبت لیوان", "با دکمه پایین صفحه یا بخش «ثبت سریع» یک لیوان اضافه کن؛ برای مقدار دلخواه گزینه سفارشی را بزن.", R.drawable.ic_info_add, AccentColor.Lime), new InfoAction("لیوان‌های امروز", "روی هر لیوان در شبکه بزن تا وضعیت نوشیده‌شده یا خالی آن را تغییر دهی.", R.drawable.ic_glass, AccentColor.Violet), new InfoAction("آمار پیشرفت", "بین نمای هفتگی و ماهانه جابه‌جا شو و با فلش‌ها مصرف آب دوره‌های قبل را ببین.", R.drawable.ic_info_chart, AccentColor.Coral), new InfoAction("تنظیمات هیدراتاسیون", "از آیکون تنظیمات بالای صفحه وارد بخش هدف روزانه، یادآور و صدای اعلان شو.", R.drawable.ic_info_settings, AccentColor.Violet)}), "بخش‌های صفحه", kotlin.collections.CollectionsKt.listOf(new InfoBadge[]{new InfoBadge("نمای کلی روز", "لیتر مصرف‌شده، باقی‌مانده و درصد پیشرفت نسبت به هدف", R.drawable.ic_glass, AccentColor.Lime), new InfoBadge("ثبت سریع", "افزودن، حذف آخرین لیوان یا ثبت مقدار سفارشی", R.drawable.ic_info_add, AccentColor.Violet), new InfoBadge("دستاوردها", "روند روزانه، موفقیت هفتگی و میانگین ماهانه", R.drawable.ic_info_award, AccentColor.Coral), new InfoBadge("بینش امروز", "خلاصه وضعیت مصرف آب و پیشنهاد برای ادامه روز", R.drawable.ic_sparkle, AccentColor.Lime)}), "یک لیوان ثبت کن و در صورت نیاز تنظیمات یادآور را شخصی‌سازی کن.");
}
