/*
 * Builds the static ScreenInfo for the health analysis screen once, at class load, entirely from
 * fixed Persian text. It combines a title and intro, five InfoAction entries, a heading, five
 * InfoBadge entries and a closing hint. Actions and badges share the same shape of title, body,
 * drawable and accent. Drawables repeat across entries, so an icon alone does not identify an
 * entry.
 */
package app.health.summary;

import app.brands.ui.AccentColor;
import app.brands.ui.InfoAction;
import app.brands.ui.InfoBadge;
import app.brands.ui.ScreenInfo;
import com.quavevex.gam_iran.R;
import java.util.List;

public abstract class HealthAnalysisHolder {
    public static final ScreenInfo healthAnalysis;

    static {
        // The array order is the order passed to listOf, so reordering entries here reorders
        // them on screen. Each entry holds a title, a body, a drawable and an accent.
        InfoAction[] actionsArray = new InfoAction[]{
                new InfoAction("انواع شمارش گام",
                        "گام‌هایی که پیوسته پیموده‌اید و منجر به کالری سوزی گردیده داخل حلقه پیشرفت نمایش داده می‌شود. و کل گام‌های ثبت شده که شامل تکان‌های دستگاه هم می‌باشد درذیل عنوان 'کل گام' نمایش داده می‌شود.",
                        R.drawable.share_24px,
                        AccentColor.Lime),
                new InfoAction("تغییر شاخص",
                        "با آیکون‌های بالای صفحه بین گام‌ها، کالری و خواب جابه‌جا شو و هر شاخص را جداگانه ببین.",
                        R.drawable.share_24px,
                        AccentColor.Lime),
                new InfoAction("بازه زمانی",
                        "نمودار را در نمای هفته، ماه یا سال ببین و با فلش‌ها بین دوره‌های قبل و بعد حرکت کن.",
                        R.drawable.keep_24px,
                        AccentColor.Violet),
                new InfoAction("ثبت دستی خواب",
                        "در نمای خواب و هفته، میله روز موردنظر را انتخاب کن و با دکمه «ثبت خواب» زمان خواب و بیداری آن روز را تنظیم کن.",
                        R.drawable.lightbulb_24px,
                        AccentColor.Violet),
                new InfoAction("ردیابی خواب",
                        "برای مشاهده نمودار و بینش‌های خواب، ابتدا ردیابی خواب را از کلید بالای صفحه فعال کن.",
                        R.drawable.lightbulb_24px,
                        AccentColor.Coral)
        };
        List<InfoAction> actions = kotlin.collections.CollectionsKt.listOf(actionsArray);
        // The first two badges set accepted steps against raw sensor steps. The hint passed last
        // to ScreenInfo restates that same split, so renaming either badge means editing the hint
        // too.
        InfoBadge[] badgesArray = new InfoBadge[]{
                new InfoBadge("گام‌ها",
                        "تعداد گام‌های پذیرفته‌شده امروز (پس از فیلتر و منطق موتور گام) و پیشرفت نسبت به هدفی که در صفحه پروفایل تنظیم کردی",
                        R.drawable.share_24px,
                        AccentColor.Lime),

                new InfoBadge("کل گام",
                        "تمام تحرکات ثبت شده توسط سنسور موبایل، بدون بررسی وضعیت پیاده‌روی ممتد",
                        R.drawable.share_24px,
                        AccentColor.Lime),
                new InfoBadge("کالری",
                        "کالری سوزانده‌شده و روند مصرف انرژی",
                        R.drawable.spark_24px,
                        AccentColor.Coral),
                new InfoBadge("خواب",
                        "مدت و کیفیت خواب؛ قابل ویرایش دستی از نمودار هفتگی",
                        R.drawable.lightbulb_24px,
                        AccentColor.Violet),
                new InfoBadge("بینش هوشمند",
                        "خلاصه وضعیت و پیشنهاد بر اساس داده‌های اخیرت",
                        R.drawable.keep_24px,
                        AccentColor.Lime)
        };
        // As with the actions, listOf keeps the array order, so badge order on screen follows this
        // array.
        List<InfoBadge> badges = kotlin.collections.CollectionsKt.listOf(badgesArray);

        // Arguments run in this order: screen title, intro sentence, actions list, heading for the
        // metrics list, badges list, closing hint. The two strings and two lists alternate, so
        // swapping neighbours compiles but mislabels sections.
        healthAnalysis = new ScreenInfo(
                "تحلیل سلامت",
                "در این صفحه می‌توانی گام‌ها، کالری و خواب خود را در بازه‌های هفته، ماه و سال بررسی کنی و پیشرفتت را دنبال کنی.",
                actions,
                "شاخص‌ها",
                badges,
                "شاخص موردنظر را انتخاب کن؛ برای خواب هفتگی، میله روز را انتخاب و «ثبت خواب» را بزن. «گام‌ها» = پذیرفته‌شده؛ «کل گام» = خام سنسور."
        );
    }
}
