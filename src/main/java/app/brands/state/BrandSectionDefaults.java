/*
 * Builds one shared ScreenInfo when the class loads and reuses that instance for every reader. It
 * holds a heading, an intro text, three InfoAction entries that each have their own icon and
 * accent color, a null slot, an empty list and a closing hint.
 */
package app.brands.state;

import com.quavevex.gam_iran.R;
import app.brands.ui.ScreenInfo;
import app.brands.ui.InfoAction;
import app.brands.ui.AccentColor;

import kotlin.collections.CollectionsKt;

public abstract class BrandSectionDefaults {
    public static final ScreenInfo brandSection;

    static {
        // listOf keeps the three entries in array order, so reordering them here changes their
        // order on screen.
        brandSection = new ScreenInfo("فهرست برندگان", "در این صفحه می\u200cتوانی فهرست کامل برندگان بازی\u200cنما را ببینی و با فیلتر زمانی جستجو کنی.", CollectionsKt.listOf(new InfoAction[]{new app.brands.ui.InfoAction("خلاصه آمار", "تعداد کل برندگان ثبت\u200cشده و مجموع جوایز اهدا شده در بالای صفحه نمایش داده می\u200cشود.", R.drawable.ic_info_stats, AccentColor.Lime), new app.brands.ui.InfoAction("فیلتر زمانی", "با گزینه\u200cهای همه، این ماه و امسال می\u200cتوانی نتایج را محدود کنی.", R.drawable.ic_info_period, AccentColor.Violet), new app.brands.ui.InfoAction("جستجو", "با آیکن جستجو می\u200cتوانی بر اساس نام برنده فیلتر کنی.", R.drawable.ic_info_search, AccentColor.Coral)}), null, CollectionsKt.emptyList(), "روی هر کارت جایزه بزن تا جزئیات برنده را ببینی.");
    }
}
