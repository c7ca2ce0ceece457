/*
 * Declares the help content for the home screen as one static ScreenInfo, built once when the
 * class loads. The class is abstract and holds only that constant, so callers read
 * HomeContent.page directly. The value is a fixed set of Persian strings, drawable resources and
 * accent colours, with no logic or state.
 */
package app.home;

import app.brands.ui.AccentColor;
import app.brands.ui.InfoAction;
import app.brands.ui.InfoBadge;
import app.brands.ui.ScreenInfo;
import com.quavevex.gam_iran.R;

/** Help content describing the sections of the «صفحه اصلی» screen. */
public abstract class HomeContent {

    /**
     * The arguments run in this order: the screen title, an intro paragraph, seven InfoAction
     * entries, a heading for the sections, five InfoBadge entries and a closing tip. Each entry
     * pairs a label, a description, a drawable from R and an AccentColor. Drawables repeat across
     * entries; for example, logo_activity is used in three of them. Both lists come from Kotlin's
     * listOf over an array, so they are read-only and keep the array order.
     */
    public static final ScreenInfo page = new ScreenInfo(
            "صفحه اصلی",
            "در این صفحه خلاصه فعالیت امروز، آمار سلامتی، چالش روزانه، رویدادهای فعال، جوایز قابل دریافت و جدیدترین برندگان را یک‌جا می‌بینی.",
            kotlin.collections.CollectionsKt.listOf(new InfoAction[]{
                new InfoAction("منوی اصلی", "از آیکون منو بالای صفحه، تنظیمات، حریم خصوصی و ارتباط با ما را باز کن.", R.drawable.logo_clarity, AccentColor.Lime),
                new InfoAction("گام‌های امروز", "بخش بزرگ بالای صفحه تعداد گام‌های امروز و درصد پیشرفت نسبت به هدف روزانه را نشان می‌دهد.", R.drawable.logo_pace, AccentColor.Lime),
                new InfoAction("شاخص‌های سلامتی", "روی کارت‌های کالری، ضربان قلب یا خواب بزن تا وارد تحلیل جزئیات هر شاخص شوی.", R.drawable.logo_pulse, AccentColor.Violet),
                new InfoAction("ثبت آب روزانه", "در کارت آب با دکمه‌های + و − تعداد لیوان‌های امروز را ثبت کن یا برای جزئیات بیشتر روی خود کارت بزن.", R.drawable.logo_water, AccentColor.Coral),
                new InfoAction("رویدادهای فعال", "کارت‌های افقی رویدادهای فعال را نشان می‌دهند؛ با لمس هر کارت وارد جزئیات چالش می‌شوی.", R.drawable.logo_activity, AccentColor.Lime),
                new InfoAction("جوایز قابل دریافت", "امتیاز فعلی‌ات و فهرست جوایزی که با امتیاز جمع‌شده می‌توانی دریافت کنی. جوایزی که امتیازشان کافی است با دکمه سبز مشخص می‌شوند.", R.drawable.logo_prize, AccentColor.Violet),
                new InfoAction("برندگان", "سه برنده اخیر با نام، جایزه و رویداد مربوطه نمایش داده می‌شود. با «مشاهده همه» یا دکمه پایین کارت وارد فهرست کامل برندگان می‌شوی.", R.drawable.logo_podium, AccentColor.Coral)
            }),
            "بخش‌های صفحه",
            kotlin.collections.CollectionsKt.listOf(new InfoBadge[]{
                new InfoBadge("چالش امروز", "فاصله تا هدف روزانه و دکمه «ادامه بده» برای ادامه فعالیت", R.drawable.logo_activity, AccentColor.Lime),
                new InfoBadge("آمار سلامتی", "مسافت پیاده‌روی و نمودار مصرف آب هفتگی", R.drawable.logo_pace, AccentColor.Violet),
                new InfoBadge("رویدادهای فعال", "چالش‌های فعال که می‌توانی در آن‌ها شرکت کنی", R.drawable.logo_activity, AccentColor.Coral),
                new InfoBadge("جوایز قابل دریافت", "امتیاز جمع‌شده و جوایزی که با امتیاز قابل دریافت هستند", R.drawable.logo_prize, AccentColor.Violet),
                new InfoBadge("برندگان", "جدیدترین برندگان گامیران و لینک فهرست کامل", R.drawable.logo_podium, AccentColor.Lime)
            }),
            "چالش امروزت را ادامه بده، یک رویداد فعال انتخاب کن یا فهرست برندگان را ببین."
    );
}
