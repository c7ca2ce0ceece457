/*
 * Builds profileScreen in the static block from four InfoAction entries and four InfoBadge
 * entries, plus four strings in Persian. Each entry pairs a title and a description with a
 * drawable resource from R and an AccentColor. The class is abstract and holds only this one
 * static value.
 */
package app.profile.ui;

import com.quavevex.gam_iran.R;
import app.brands.ui.AccentColor;
import app.brands.ui.InfoAction;
import app.brands.ui.InfoBadge;
import app.brands.ui.ScreenInfo;

import java.util.List;

/**
 * Holds the profile screen's static info page. It is built once, during class initialisation, and
 * the profile screen's info button shows it.
 */
public abstract class ProfileScreenConfig {
    /**
     * Assigned once in the static block below, so any reader sees the fully built value on first
     * access.
     */
    public static final ScreenInfo profileScreen;

    static {
        // listOf keeps array order, so the four actions reach ScreenInfo in the order written
        // here.
        List<InfoAction> actions = kotlin.collections.CollectionsKt.listOf(new InfoAction[]{
                new InfoAction("هدف روزانه",
                        "تعداد گام هدف هر روز را با اسلایدر یا پیش‌فرض‌ها تنظیم کن تا پیشرفتت دقیق‌تر محاسبه شود.",
                        R.drawable.ic_registrations, AccentColor.Lime),
                new InfoAction("شاخص BMI",
                        "قد و وزن را وارد کن تا میزان کالری مصرفی شما محاسبه بشه و همچنین شاخص توده بدنی و وضعیت سلامتی نمایش داده شود.",
                        R.drawable.ic_scale, AccentColor.Violet),
                new InfoAction("موقعیت مکانی",
                        "استان، شهرستان، بخش و روستا را به‌ترتیب انتخاب کن؛ هر مرحله پس از مرحله قبل فعال می‌شود.",
                        R.drawable.ic_location_pin, AccentColor.Coral),
                new InfoAction("تصویر پروفایل",
                        "روی آواتار یا آیکون دوربین بزن تا عکس پروفایلت را انتخاب یا تغییر دهی.",
                        R.drawable.ic_edit_avatar, AccentColor.Violet)
        });

        // Some badges reuse an action's title, icon and colour, while others use their own
        // drawables.
        List<InfoBadge> badges = kotlin.collections.CollectionsKt.listOf(new InfoBadge[]{
                new InfoBadge("هدف روزانه", "تعداد گام موردنیاز در هر روز", R.drawable.ic_registrations, AccentColor.Lime),
                new InfoBadge("شاخص BMI", "محاسبه وضعیت وزن بر اساس قد و وزن", R.drawable.ic_privacy_section_a5, AccentColor.Violet),
                new InfoBadge("اطلاعات فردی", "جنسیت، کد ملی، تاریخ تولد و سازمان مرتبط", R.drawable.ic_privacy_section_8f, AccentColor.Coral),
                new InfoBadge("موقعیت مکانی", "محل سکونت برای رویدادها و خدمات محلی", R.drawable.ic_location_pin, AccentColor.Lime)
        });

        // The arguments go in this order: two strings, the actions list, one string, the badges
        // list and a final string, so moving a string changes which text lands in which slot.
        profileScreen = new ScreenInfo(
                "پروفایل",
                "در این صفحه اطلاعات شخصی، هدف گام روزانه، شاخص توده بدنی و موقعیت مکانی خود را مدیریت می‌کنی.",
                actions,
                "بخش‌های صفحه",
                badges,
                "اطلاعات را تکمیل کن و «ذخیره تغییرات» را بزن."
        );
    }
}
