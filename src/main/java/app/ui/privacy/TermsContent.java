/*
 * Holds the privacy policy text as one fixed tree of objects, built once when the class is
 * initialized and read through the static sections list. Each PrivacySection groups an integer
 * resource id, a list of entries and a title string. Each entry is either a Paragraph holding
 * plain text or a Clause holding a label, text and a list of child entries. Because a Clause's
 * children can themselves be Paragraphs or Clauses, the tree can nest to any depth. Here it goes
 * at most two levels below a section. Code that walks sections must therefore recurse into each
 * Clause's children, not just iterate the top-level entries.
 */
package app.ui.privacy;

import com.quavevex.gam_iran.R;
import kotlin.collections.ArraysKt;
import kotlin.collections.CollectionsKt;

import java.util.List;

/**
 * The class is abstract and has no instance members, so the static sections field is its only
 * content. The list order is the display order of the sections, and within each section the order
 * of entries is kept as written. Clause labels are literal strings, not computed from position, so
 * inserting, removing or reordering a clause does not renumber the others; the labels must be
 * edited by hand to stay consistent. Clauses without sub-items pass CollectionsKt.emptyList() as their
 * children. One clause passes a singleton list holding an EmptyItem instead, so any renderer must
 * accept that entry type alongside Paragraph and Clause. The list is declared with the raw List
 * type, so callers get no element type checking and must cast each element to PrivacySection
 * themselves.
 */
public abstract class TermsContent {

  // Privacy policy sections: icon resource, content entries and title.
  public static final List sections = ArraysKt.asList(new PrivacySection[] {
      new PrivacySection(
          R.drawable.ic_privacy_section_73,
          CollectionsKt.listOf(
              new Paragraph(
                  "گامیران یک برنامه اندرویدی در حوزه ورزش، سلامت و خانواده است که اولین نسخه آزمایشی آن در شهریور ۱۴۰۳ توسط گروه تخصصی برنامه نویسی پردازش نوین منتشر شد. این محصول متعلق به شرکت پردازش نوین به آدرس https://company.example و به نمایندگی آقای بهرام کاوه بوده و مالکیت معنوی تمامی اطلاعات ثبت شده در برنامه در اختیار سازمان نمونه می باشد.")),
          "درباره گامیران"),
      new PrivacySection(
          R.drawable.ic_info_settings,
          CollectionsKt.listOf(
              new Paragraph(
                  "این سند ممکن است دستخوش تغییرات و تجدیدنظر شود و در صورتی که اطلاعرسانی تغییرات به موجب قانون الزامی باشد، این تغییرات از طریق حساب کاربری به کاربران اطلاع داده خواهد شد. این سند، در تاریخ ۱۰ شهریور ۱۴۰۳ تهیه شد.")),
          "تغییرات این سند"),
      new PrivacySection(
          R.drawable.ic_privacy_section_8f,
          ArraysKt.asList(new Entry[] {
              new Paragraph(
                  "اطلاعات ممکن است توام با نصب و/یا استفاده شما از خدمات گامیران (اطلاعات فنی و گزارشهای سرور عمدتاً به این شیوه جمع‌آوری می‌شوند و در سرورها نگهداری می‌شوند) در دسترس و اختیار گامیران قرار گیرد، همچنین گامیران ممکن است اطلاعات را مستقیماً از شما دریافت کند (هنگام ایجاد حساب کاربری، ثبت نظر، تماس و مکاتبه با پشتیبانی و یا تکمیل هر فرم یا ورود اختیاری اطلاعات)"),
              new Clause("۱-۴", "اطلاعاتی که با نصب و/یا استفاده از نرم‌افزار گامیران جمع‌آوری می‌شوند اطلاعات مربوط به استفاده از خدمات گامیران و اطلاعات دستگاهی که نرم‌افزار گامیران بر روی آن نصب شده است همزمان با نصب نرم‌افزار بر روی دستگاه شما (بدون ایجاد حساب کاربری) جمع‌آوری می‌شوند. برخی از  این اطلاعات عبارتند از:",
                  ArraysKt.asList(new Clause[] {
                      new Clause("۱-۱-۴", "نوع دستگاه، زبان و نوع سیستم عامل دستگاه شما،", CollectionsKt.emptyList()),
                      new Clause("۲-۱-۴", "شناسه اندروید و شناسه تبلیغاتی اندروید ویژه دستگاه شما،", CollectionsKt.listOf(new EmptyItem())),
                      new Clause("۳-۱-۴", "مدت و بازه‌های استفاده شما از خدمات گامیران ،", CollectionsKt.emptyList()),
                      new Clause("۴-۱-۴", "اطلاعات فنی و گزارشهای سرور شامل آدرس پروتکل اینترنت (IP)، نوع شبکه و نوع و نسخه مرورگر، اطلاعات مهم دستگاه هنگام وقفه‌ها (Crashes) شامل وضعیت روت بودن یا نبودن دستگاه، میزان کل رم و میزان فضای پر آن هنگام وقفه، روز و ساعت  رخدادها، خاموش یا روشن بودن شبکه بیسیم، خاموش یا روشن بودن شبکه دیتا، خاموش یا روشن بودن وضعیت رومینگ،", CollectionsKt.emptyList())
                  })),
              new Clause("۲-۴", "اطلاعاتی که بعد از ایجاد حساب کاربری در اختیار گامیران قرار میگیرد اطلاعاتی که توسط گامیران (بعد از ایجاد حساب کاربری) جمع‌آوری می‌شوند شامل موارد ذیل است:",
                  ArraysKt.asList(new Clause[] {
                      new Clause("۱-۲-۴", "اطلاعاتی که برای ایجاد حساب کاربری در نرم‌افزار گامیران ضروری است تنها شامل شماره تلفن همراه می باشد و تنها درصورتی که متقاضی استفاده از خدمات خاص برنامه باشید، مانند شرکت در رویدادهای همگانی یا بهره مندی از جوایز و خدماتی که نیاز به احراز هویت داشته باشند اطلاعات تکمیلی هویتی یا سایر اطلاعاتی که شما در اختیار گامیران قرار میدهید دریافت می گردد.",
                          CollectionsKt.emptyList()),
                      new Clause("۲-۲-۴", "نظراتی که در نرم‌افزار گامیران ثبت مینمایید و همچنین سوابق کلیه جوایز و خدمات دریافتی شما در بستر گامیران.",
                          CollectionsKt.emptyList())
                  })),
              new Paragraph(
                  "در صورتی که شما مایل نیستید اطلاعات شما در اختیار گامیران قرار گیرد، لطفا از نصب نرم‌افزار گامیران و/یا ایجاد حساب کاربری و ثبت اطلاعات شخصی در سایت و نرم‌افزار گامیران خودداری نمایید.")
          }),
          "کدام اطلاعات توسط گامیران جمع آوری می شوند"),
      new PrivacySection(
          R.drawable.ic_info_chart,
          ArraysKt.asList(new Entry[] {
              new Paragraph(
                  "موارد عمده استفاده از اطلاعات عبارتند از:"),
              new Clause("۱-۵",
                  "استفاده از اطلاعات به منظور اجرای قرارداد فعلی یا آتی بین گامیران و کاربر یا در مواردی که برای استیفای حقوق قانونی گامیران ضروری باشد.",
                  ArraysKt.asList(new Entry[] {
                      new Paragraph(
                          "به عبارت دیگر، از آنجا که گامیران برای ارائه بهترین خدمات، با بیشترین امنیت برای کاربر و همچنین بهبود خدمات نیاز به استفاده از برخی اطلاعات دارد، بنابراین گامیران با استفاده از اطلاعات کاربران ممکن است اقدامات ذیل را انجام دهد:"),
                      new Clause("۱-۱-۵", "ارزیابی عملکرد سایت و نرم‌افزار گامیران و رفع اشکالات آنها در نسخه‌های آتی،",
                          CollectionsKt.emptyList()),
                      new Clause("۲-۱-۵", "افزایش امنیت و صحت عملکرد سایت و نرم‌افزار،",
                          CollectionsKt.emptyList()),
                      new Clause("۳-۱-۵", "بهبود تجربۀ کاربری از طریق انطباق نرم‌افزار گامیران با نیازها و شرایط کاربر و سیستم عاملهای مورد استفاده در دستگاه‌های متنوع کاربران،",
                          CollectionsKt.emptyList()),
                      new Clause("۴-۱-۵", "اطلاعرسانی رخدادهای مهم مانند بهروزرسانیهای خدمات و رویدادها، تغییرات مهم در شرایط استفاده از گامیران یا سیاستنامه حریم خصوصی،",
                          CollectionsKt.emptyList()),
                      new Clause("۵-۱-۵", "استفاده از اطلاعات برای طرح دعوا توسط گامیران ، دفاع و پاسخگویی در برابر دعاوی مطروحه علیه گامیران و هرگونه اقدام قضایی یا اداری مرتبط به منظور دفاع از حقوق و اموال گامیران یا کاربران،",
                          CollectionsKt.emptyList()),
                      new Clause("۶-۱-۵", "انجام مکاتبات و تماس با کاربران توسط تیم پشتیبانی(در هیچ موردی از کاربران درخواست پرداخت های مالی، دسترسی به اطلاعات بانکی، گذرواژه یا رمزهای یکبار مصرف، حسابهای شخصی مانند ایمیل و ... نخواهد شد)،",
                          CollectionsKt.emptyList()),
                      new Clause("۷-۱-۵", "توسعه و ارائه خدمات بهتر و بیشتر توسط گامیران یا مجموعه شرکتهای همکار و وابسته به گامیران ،",
                          CollectionsKt.emptyList()),
                      new Clause("۸-۱-۵", "گامیران اطلاعات کاربران را برای ارائهی گزارشهای آماری از صنعت و کاربران، بدون اینکه به طور مستقیم به یک شخص حقیقی مشخص و معین مرتبط باشد، استفاده میکند.",
                          CollectionsKt.emptyList()),
                      new Clause("۹-۱-۵", "گامیران اطلاعات مختصری از برترین کاربران و همچنین برندگان جوایز و خدمات را در برنامه خود نمایش خواهد داد.",
                          CollectionsKt.emptyList())
                  }))
          }),
          "گامیران از اطلاعات چه استفادهای می کند"),
      new PrivacySection(
          R.drawable.ic_privacy_section_9f,
          ArraysKt.asList(new Clause[] {
              new Clause("۱-۶", "گامیران ممکن است در راستای مطابقت عملکردش با قوانین و مقررات کشور اطلاعات موضوع این سند را در جریان رسیدگی قضایی و/یا در پاسخ به دستور مراجع قضایی ذیصلاح در اختیار نهادهای ذیربط قرار دهد.",
                  CollectionsKt.emptyList()),
              new Clause("۲-۶", "گامیران به اشخاص ثالثی که به نحوی در ارائه خدمات با ما همکاری میکنند و یا وابسته به گامیران هستند، تنها در چارچوب این سند اجازه استفاده و پردازش اطلاعات شخصی شما را میدهد.",
                  CollectionsKt.emptyList())
          }),
          "اطلاعات در اختیار چه اشخاصی قرار می گیرند"),
      new PrivacySection(
          R.drawable.ic_shield,
          ArraysKt.asList(new Clause[] {
              new Clause("۱-۷",
                  "یکی از اولویتهای اصلی گامیران محافظت از اطلاعات حساب کاربران و جلوگیری از دسترسیهای غیرمجاز به این اطلاعات است. بر همین اساس:",
                  ArraysKt.asList(new Clause[] {
                      new Clause("۱-۱-۷", "بسیاری از خدمات گامیران با SSL رمزگذاری شدهاند،",
                          CollectionsKt.emptyList()),
                      new Clause("۲-۱-۷", "برای هر بار ورود به حساب کاربری در گامیران از رمز عبور یکبار مصرف (OTP) استفاده میشود که تنها با دسترسی به آدرس ایمیل یا شماره تلفن همراهی که از طریق آن در گامیران ، حساب کاربری خود را ایجاد کردهاید امکانپذیر است،",
                          CollectionsKt.emptyList())
                  })),
              new Clause("۲-۷",
                  "علیرغم تمام رویه‌های ایمنی که گامیران مطابق با قانون به هنگام ارائه خدمات اتخاذ کرده است، متاسفانه تدابیر امنیتی را نمیتوان به صورت صد در صدی تضمین نمود، بنابراین مقتضی است:",
                  ArraysKt.asList(new Clause[] {
                      new Clause("۱-۲-۷", "از اطلاعات حساب کاربری خود محافظت کرده و آنها را در اختیار اشخاص ثالث قرار ندهید،",
                          CollectionsKt.emptyList()),
                      new Clause("۲-۲-۷", "در استفاده از وب سایت گامیران رمز عبوری را انتخاب نمایید که حتی‌المکان برای دیگران غیر قابل حدس باشد،",
                          CollectionsKt.emptyList()),
                      new Clause("۳-۲-۷", "در صورت وقوع سرقت گوشی همراه و همچنین پیش از واگذاری آدرس ایمیل و شماره تلفنی که با آن حساب کاربری ایجاد کردهاید، موضوع را به گامیران اطلاع دهید تا حساب کاربری شما تعلیق شده یا اطلاعات موجود در آن تغییر کند. در غیر این صورت و در موارد دسترسی اشخاص ثالث به رمز عبور شما، تمامی مسئولیت هرگونه استفاده یا سوءاستفاده از حساب کاربری شما به عهدۀ شخص شماست و گامیران هیچگونه مسئولیتی در این مورد ندارد.",
                          CollectionsKt.emptyList())
                  }))
          }),
          "امنیت اطلاعات شخصی"),
      new PrivacySection(
          R.drawable.ic_privacy_section_a5,
          ArraysKt.asList(new Entry[] {
              new Clause("۱-۸",
                  "درخواست دسترسی به اطلاعات شخصی خود که در اختیار گامیران قرار دارد،",
                  CollectionsKt.emptyList()),
              new Clause("۲-۸",
                  "درخواست تکمیل اطلاعات ناقص یا اصلاح اطلاعات نادرستی که در اختیار گامیران قرار دارد،",
                  CollectionsKt.emptyList()),
              new Clause("۳-۸",
                  "درخواست حذف یا محو کردن اطلاعات شخصی؛ در این خصوص گامیران درخواست شما را بررسی و تنها در چارچوبی که قانون اجازه میدهد و درصورتی که  از برندگان جوایز و یا بهرمند از خدمات گامیران نبوده باشید، اطلاعات را حذف یا محو مینماید و به نحو مقتضی به شما اطلاعرسانی خواهد کرد،",
                  CollectionsKt.emptyList()),
              new Clause("۴-۸",
                  "اعلام عدم رضایت نسبت به جمع‌آوری، ذخیره، پردازش و توزیع اطلاعات شخصی در مواردی که به موجب قانون این اقدامات مستلزم رضایت شماست؛ در این خصوص گامیران درخواست شما را بررسی و تنها در چارچوبی که قانون اجازه میدهد و درصورتی که  از برندگان جوایز و یا بهرمند از خدمات گامیران نبوده باشید اقدام و به نحو مقتضی به شما اطلاعرسانی خواهد کرد.",
                  CollectionsKt.emptyList()),
              new Paragraph(
                  "همانطور که قبلا ذکر شد، عدم دسترسی گامیران به برخی اطلاعات، ممکن است مانع ارائه تمام یا برخی از خدمات یا عملکرد مناسب سایت یا برنامه گردد.")
          }),
          "شما می توانید متقاضی هر یک از موارد ذیل در رابطه با اطلاعات شخصی خود باشید"),
      new PrivacySection(
          R.drawable.ic_privacy_section_97,
          ArraysKt.asList(new Clause[] {
              new Clause("۱-۹",
                  "شما می توانید درخواست های خود را به نشانی الکترونیکی mailto:support@app.example  ارسال نمایید و یا از طریق ارتباط با سازمان نمونه به آدرس  org.exampleاقدام نمایید.",
                  CollectionsKt.emptyList()),
              new Clause("۲-۹",
                  "درخواست شما در هیچ یک از موارد فوق متضمن پرداخت هزینه نمیباشد.",
                  CollectionsKt.emptyList()),
              new Clause("۳-۹",
                  "در هر یک از موارد فوق، گامیران ممکن است اطلاعاتی را به منظور تأیید هویت و حصول اطمینان از حق دسترسی شما به اطلاعات شخصی، درخواست کند. این اقدامات و تدابیر با هدف محافظت از اطلاعات و جلوگیری از دسترسیهای غیرمجاز به اطلاعات شخصی شما انجام می‌شوند.",
                  CollectionsKt.emptyList())
          }),
          "شرایط درخواست")
  });
}
