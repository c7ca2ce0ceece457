/*
 * Builds a privacy-policy screen in Jetpack Compose. PrivacyScreen puts a top bar above a
 * scrolling PrivacyList. The list shows the intro card from PolicySection, then one card per
 * element of TermsContent.sections, drawn by SectionItem. Each section card draws an icon badge
 * and a title, then hands its entries to RenderItem, which recurses through clause children.
 * Paragraph text and the value column of LabeledValue both go through PrivacyText, so body text
 * shares one style, colour and line height.
 */
package app.ui.privacy

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import com.quavevex.gam_iran.R
import app.theme.AppDimens
import app.theme.Dimens
import app.theme.appColors
import app.ui.topbar.AppTopBar

// Line height of the policy texts.
val ItemSpacing = 24.sp
/**
 * Used as the start indent for each nested level of clause children, so a clause two levels deep
 * sits 32dp in.
 */
const val SmallPadding = 16f
// Title width of a clause.
const val LargePadding = 56f
/**
 * Alias of SmallPadding, so changing SmallPadding changes both the nesting indent and the width of
 * the bullet column drawn for EmptyItem.
 */
const val DefaultPadding = SmallPadding

/**
 * Picks a layout by the runtime type of the entry; the when is a statement, so an entry that
 * matches none of the three branches draws nothing.
 */
@Composable
fun RenderItem(entry: Entry, modifier: Modifier = Modifier) {
    when (entry) {
        is Paragraph -> {
            PrivacyText(entry.text, Modifier.fillMaxWidth())
        }
        is Clause -> {
            Column(
                modifier = Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(Dimens.EntrySpacing)
            ) {
                // The title sits in a fixed 56dp column and the description takes the rest of the
                // row, so descriptions of sibling clauses line up.
                LabeledValue(entry.title, entry.description, LargePadding.dp, modifier = Modifier)

                // Without this check an empty inner Column would still count as a child of the
                // outer spacedBy Column and add an EntrySpacing gap under the title row.
                if (entry.children.isNotEmpty()) {
                    Column(
                        modifier = Modifier.fillMaxWidth().padding(start = SmallPadding.dp),
                        verticalArrangement = Arrangement.spacedBy(Dimens.EntrySpacing)
                    ) {
                        // Each level wraps its children in another padded Column, so the indent
                        // adds up with depth; depth is bounded only by the data.
                        entry.children.forEach { childEntry ->
                            RenderItem(childEntry)
                        }
                    }
                }
            }
        }
        is EmptyItem -> {
            // This branch reads nothing from the entry; it always shows a bullet in a 16dp column
            // beside one fixed paragraph.
            LabeledValue("•", "شناسه تبلیغاتی اندروید صرفاً به منظور تحلیل رفتار کاربر و نمایش تبلیغات یا پیشنهادات به صورت شخصی سازی شده، بدون اینکه به طور مستقیم به شخص حقیقی معین و مشخص مرتبط باشد، مورد استفاده قرار میگیرد. در صورت تغییر شناسه تبلیغاتی توسط کاربر، شناسه تبلیغاتی جدید به شناسه تبلیغاتی قبلی و اطلاعات مرتبط به آن، متصل نخواهد شد.", DefaultPadding.dp, Modifier)
        }
    }
}

@Composable
fun PrivacyText(text: String, modifier: Modifier, fontWeight: FontWeight = FontWeight.Normal) {
    // copy keeps the theme's font size and family and overrides only weight and line height.
    val style = MaterialTheme.typography.bodyMedium.copy(fontWeight = fontWeight, lineHeight = ItemSpacing)
    Text(
        text = text,
        modifier = modifier,
        color = appColors().textSecondary,
        textAlign = TextAlign.Start,
        style = style
    )
}

@Composable
fun PolicySection(modifier: Modifier = Modifier) {
    // The same shape goes to clip and to border, so the tinted fill and the 1dp outline follow the
    // same corners; clipping before background keeps the fill inside them.
    val shape = RoundedCornerShape(Dimens.CardCornerRadius)
    Box(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(appColors().accent.copy(alpha = 0.08f))
            .border(1.dp, appColors().accent.copy(alpha = 0.25f), shape)
            .padding(horizontal = Dimens.CardPadding, vertical = Dimens.CardPadding)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.ContentSpacing),
            verticalAlignment = Alignment.Top
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_privacy),
                contentDescription = null,
                modifier = Modifier.size(20.dp),
                tint = appColors().textPrimary
            )
            // weight(1f) gives the text the width left after the 20dp icon and the spacing, so
            // long text wraps instead of pushing the icon out of the row.
            PrivacyText(
                "سیاست نامه حریم خصوصی ((اپ نمونه)) به حریم خصوصی کاربران خود احترام میگذارد و متعهد به حفاظت از اطلاعات شخصی است که شما در اختیار آن میگذارید. " +
                        "از آنجا که جمع\u200cآوری و پردازش اطلاعات شخصی بخش غیرقابل اجتنابی در فرایندهای مبتنی بر گوشی همراه و اینترنت است لذا به منظور آگاهی کامل از سیاست و عملکرد اپ نمونه در این زمینه، مطالعه این سند تحت عنوان «سیاست نامه حریم خصوصی» و هر گونه پیام دیگری که در خصوص جمع\u200cآوری و پردازش اطلاعات توسط اپ نمونه به حساب کاربری شما ارسال میشود، ضروری است. " +
                        "این سند مشتمل بر موارد ذیل در خصوص اطلاعات شخصی و یک واژهنامه است که مطالعه آن را برای درک بهتر اصطلاحات تخصصی پیشنهاد میکنیم.",
                modifier = Modifier.weight(1f),
                fontWeight = FontWeight.Medium
            )
        }
    }
}

@Composable
fun LabeledValue(title: String, value: String, titleWidth: Dp, modifier: Modifier = Modifier) {
    Row(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(Dimens.EntrySpacing),
        verticalAlignment = Alignment.Top
    ) {
        val style = MaterialTheme.typography.bodyMedium.copy(fontWeight = FontWeight.Medium, lineHeight = ItemSpacing)
        // softWrap false with maxLines 1 keeps every title on one line, so a title wider than
        // titleWidth is cut off rather than wrapped.
        Text(
            text = title,
            modifier = Modifier.width(titleWidth),
            color = appColors().textSecondary,
            textAlign = TextAlign.Start,
            softWrap = false,
            maxLines = 1,
            style = style
        )

        // Uses PrivacyText's default Normal weight, which sets the value apart from the
        // Medium-weight title.
        PrivacyText(
            text = value,
            modifier = Modifier.weight(1f)
        )
    }
}

@Composable
fun PrivacyList(modifier: Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(Dimens.ListSpacing)
    ) {
        // The intro card always comes first, separated from the section cards by ListSpacing.
        PolicySection()
        TermsContent.sections.forEach { section -> SectionItem(section as PrivacySection) }
    }
}

@Composable
fun SectionItem(section: PrivacySection, modifier: Modifier = Modifier) {
    val shape = RoundedCornerShape(Dimens.CardCornerRadius)
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .clip(shape)
            .background(appColors().surface)
            .border(1.dp, appColors().outline, shape)
            .padding(horizontal = Dimens.CardPadding, vertical = Dimens.CardPadding),
        verticalArrangement = Arrangement.spacedBy(Dimens.SectionContentSpacing)
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(Dimens.ContentSpacing),
            verticalAlignment = Alignment.CenterVertically
        ) {
            // A 36dp rounded badge with a light accent tint, holding the section's 18dp icon
            // centred.
            Box(
                modifier = Modifier
                    .size(36.dp)
                    .clip(RoundedCornerShape(Dimens.IconCornerRadius))
                    .background(appColors().accent.copy(alpha = 0.15f)),
                contentAlignment = Alignment.Center
            ) {
                Icon(
                    painter = painterResource(section.iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = appColors().textPrimary
                )
            }
            val style = MaterialTheme.typography.titleMedium.copy(fontWeight = FontWeight.Bold)
            Text(
                text = section.title,
                modifier = Modifier.weight(1f),
                color = appColors().textPrimary,
                style = style
            )
        }

        // Entries are spaced by ContentSpacing, while the gap between the header row and this
        // block comes from SectionContentSpacing on the outer Column.
        Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(Dimens.ContentSpacing)
        ) {
            section.entries.forEach { entry ->
                RenderItem(entry)
            }
        }
    }
}

@Composable
fun PrivacyScreen(onBack: () -> Unit, modifier: Modifier = Modifier) {
    // Order matters: background comes before statusBarsPadding, so the colour fills the area under
    // the status bar, while the later paddings only inset the content.
    Column(
        modifier = Modifier.fillMaxSize()
            .background(appColors().background)
            .statusBarsPadding()
            .padding(horizontal = AppDimens.screenHorizontal)
            .padding(bottom = AppDimens.screenBottom)
    ) {
        AppTopBar("حریم خصوصی", onBack)
        // Only the list scrolls, so the top bar stays put. The caller's modifier starts this
        // chain. navigationBarsPadding comes before verticalScroll and insets the viewport, while
        // the top and bottom padding after it sits inside the scrolled content and moves with it.
        PrivacyList(
            modifier = modifier.navigationBarsPadding()
                .verticalScroll(rememberScrollState())
                .padding(top = AppDimens.large, bottom = AppDimens.extraLarge)
        )
    }
}
