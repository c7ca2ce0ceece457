/*
 * Holds one static ScreenInfo of Persian help text for the hydration settings page. It is built
 * once at class initialization from two strings, a list of four InfoActions, a heading string, a
 * list of four InfoBadges and a closing string. Each entry pairs a title, a description, a
 * drawable resource and an AccentColor.
 */
package app.hydration2;

import com.quavevex.gam_iran.R;
import app.brands.ui.AccentColor;
import app.brands.ui.InfoAction;
import app.brands.ui.InfoBadge;
import app.brands.ui.ScreenInfo;

public abstract class WaterSettingsContent {
    /**
     * The first string is identical to the one in ProgressPageContent; ic_glass is used by two
     * actions and two badges, and ic_sound appears in both lists.
     */
    public static final ScreenInfo content = new ScreenInfo("پایش آب بدن", "در این صفحه هدف روزانه، حجم لیوان، بازه یادآور و روش اعلان را تنظیم می‌کنی تا یادآورهای هوشمند دقیق‌تر کار کنند.", kotlin.collections.CollectionsKt.listOf(new InfoAction[]{new InfoAction("هدف روزانه", "حد مصرف آب روزانه را با اسلایدر یا دکمه‌های پیش‌فرض انتخاب کن.", R.drawable.ic_glass, AccentColor.Lime), new InfoAction("حجم لیوان", "اندازه هر لیوان را مشخص کن تا ثبت مصرف و تعداد لیوان‌های روزانه دقیق‌تر باشد.", R.drawable.ic_glass, AccentColor.Violet), new InfoAction("بازه یادآور", "ساعت شروع و پایان دریافت یادآور را تعیین کن تا فقط در زمان مناسب اعلان بگیری.", R.drawable.ic_info_time, AccentColor.Coral), new InfoAction("روش یادآوری", "اعلان نوشیدن آب را روشن یا خاموش کن، سپس بین یادآور زمانی یا فعالیتی یکی را انتخاب کن و فاصله را تنظیم کن.", R.drawable.ic_sound, AccentColor.Violet)}), "تنظیمات", kotlin.collections.CollectionsKt.listOf(new InfoBadge[]{new InfoBadge("هدف روزانه", "میزان آب موردنیاز بدن در هر روز", R.drawable.ic_glass, AccentColor.Lime), new InfoBadge("حجم لیوان", "میلی‌لیتر هر لیوان برای محاسبه تعداد لیوان‌ها", R.drawable.ic_glass, AccentColor.Violet), new InfoBadge("صدای یادآور", "فعال‌سازی صدا و انتخاب صدای دلخواه برای اعلان", R.drawable.ic_sound, AccentColor.Coral), new InfoBadge("ذخیره تنظیمات", "پس از تغییرات، دکمه پایین صفحه را بزن تا ذخیره شوند", R.drawable.ic_check_circle, AccentColor.Lime)}), "هدف و یادآور را تنظیم کن و «ذخیره تنظیمات» را بزن.");
}
