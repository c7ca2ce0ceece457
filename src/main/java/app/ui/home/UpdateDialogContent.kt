/*
 * Builds the full-screen, non-dismissable update prompt in Compose and sends the user to the app's
 * store page. ForcedUpdateScreen lays out a scrolling column (icon, version badge, message,
 * feature list) above a fixed footer holding the action button and a size note. The button calls
 * openUpdatePage, which asks getStoreType and buildStoreLink for a link to this package. It tries
 * a deep link bound to the store app first and falls back to the web URL. The two top-level shapes
 * are shared by the badge and feature cards so that clip, border and background follow one
 * outline.
 */
@file:JvmName("UpdateDialogContent")

package app.ui.home

import com.quavevex.gam_iran.R
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.compose.BackHandler
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.shadow
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import app.ui.controls.HeartRateState as ButtonState
import app.ui.controls.ActionButton
import effects.PulsingGlow
import app.theme.AppColors
import app.theme.AppDimens
import app.sync.buildStoreLink
import app.sync.getStoreType

/**
 * Used three times in FeatureRow (clip, border, background), so the card's outline, stroke and
 * fill always match; changing it here changes all three together.
 */
val featureCardShape = RoundedCornerShape(AppDimens.cardCornerRadius)
/**
 * Fifty percent corners turn any height into full pill ends, so the badge stays rounded however
 * tall its text makes it.
 */
val badgeShape = RoundedCornerShape(50)

@Composable
fun UpdateMessage(modifier: Modifier = Modifier) {
    // Takes no text parameters: the headline and explanation are fixed strings, centered and
    // stretched to full width so that TextAlign.Center has room to act.
    Column(
        modifier = modifier
            .fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingMd),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Text(
            text = "برای ادامه، برنامه را به‌روزرسانی کنید",
            modifier = Modifier
                .fillMaxWidth(),
            color = AppColors.current.textPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.headlineLarge
        )
        Text(
            text = "این به‌روزرسانی شامل تغییرات مهمی است که برای استفاده از نمونه‌یار الزامی است.",
            modifier = Modifier
                .fillMaxWidth(),
            color = AppColors.current.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium
        )
    }
}

@Composable
fun UpdateIcon(modifier: Modifier = Modifier) {
    // Box stacks its children in declaration order, so the glow is drawn first and sits beneath
    // the 88dp primary circle declared after it.
    Box(
        modifier = modifier
            .padding(top = AppDimens.spacingLg, bottom = AppDimens.spacingSm)
            .size(120.dp),
        contentAlignment = Alignment.Center
    ) {
        // Animated glow drawn behind the round update icon
        PulsingGlow(
            color = AppColors.current.primary,
            size = 140.dp,
            blurRadius = 40.dp,
            maxAlpha = 0.7f,
            minAlpha = 0.45f,
            maxScale = 1.2f
        )
        // shadow comes before clip so the shadow is drawn outside the circle; putting clip first
        // would cut the shadow away.
        Box(
            modifier = Modifier
                .size(88.dp)
                .shadow(
                    elevation = 24.dp,
                    shape = CircleShape,
                    ambientColor = AppColors.current.primary.copy(alpha = 0.55f),
                    spotColor = AppColors.current.primary
                )
                .clip(CircleShape)
                .background(AppColors.current.primary),
            contentAlignment = Alignment.Center
        ) {
            // contentDescription is null because the icon is decorative; the meaning is carried by
            // the text beside it, so accessibility services skip the icon.
            Icon(
                painter = painterResource(R.drawable.ic_update),
                contentDescription = null,
                modifier = Modifier
                    .size(36.dp),
                tint = AppColors.current.onPrimary
            )
        }
    }
}

@Composable
fun NewVersionBadge(versionName: String?, modifier: Modifier = Modifier) {
    // Null, empty and whitespace-only names all become null here. For example, "   " fails
    // takeUnless and yields the generic label, while a real name has its digits converted by
    // PersianNumberFormatter before it is inserted.
    val persianVersion = versionName
        ?.takeUnless { it.isBlank() }
        ?.let { PersianNumberFormatter.toPersianDigits(it) }
    // Only two label forms exist: one with the converted version embedded, and one without it when
    // no usable version name was passed.
    val label = if (persianVersion != null) {
        "نسخه جدید ${persianVersion} در دسترس است"
    } else {
        "نسخه جدید در دسترس است"
    }
    // Clipping, then drawing the border and background with the same badgeShape, keeps the fill
    // inside the stroke. padding comes last so that it insets only the dot and text.
    Row(
        modifier = modifier
            .clip(badgeShape)
            .border(1.dp, AppColors.current.border, badgeShape)
            .background(AppColors.current.surface, badgeShape)
            .padding(horizontal = AppDimens.spacingLg, vertical = AppDimens.spacingSm),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSm),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // A small filled dot in the primary color, vertically centered with the label by the Row's
        // alignment.
        Box(
            modifier = Modifier
                .size(8.dp)
                .clip(CircleShape)
                .background(AppColors.current.primary)
        )
        Text(
            text = label,
            color = AppColors.current.textPrimary,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

@Composable
fun ForcedUpdateScreen(versionName: String?, modifier: Modifier) {
    // Read once during composition because LocalContext is only available in composable scope; the
    // onClick lambda below uses this captured value later.
    val context = LocalContext.current
    // Back navigation is swallowed while the update is required
    BackHandler(enabled = true, onBack = {})
    // The root fills the screen and paints the background color edge to edge; systemBarsPadding is
    // applied only to the inner column, so the color also shows behind the system bars.
    Box(
        modifier = modifier
            .fillMaxSize()
            .background(AppColors.current.background)
    ) {
        Column(
            modifier = Modifier
                .fillMaxSize()
                .systemBarsPadding()
        ) {
            // weight(1f) gives this column all the height the footer leaves over, so the footer
            // stays pinned at the bottom. Because verticalScroll follows weight, only this area
            // scrolls when its content is taller than that space.
            Column(
                modifier = Modifier
                    .weight(1f)
                    .verticalScroll(rememberScrollState())
                    .padding(horizontal = AppDimens.screenHorizontalPadding)
                    .padding(top = AppDimens.screenTopPadding),
                verticalArrangement = Arrangement.spacedBy(AppDimens.spacingXl),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                UpdateIcon()
                NewVersionBadge(versionName)
                UpdateMessage()
                WhatsNewList()
            }
            // Kept outside the scrolling column, so the update button is always visible whatever
            // the length of the content above.
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppDimens.screenHorizontalPadding)
                    .padding(top = AppDimens.spacingLg, bottom = AppDimens.spacingXl),
                verticalArrangement = Arrangement.spacedBy(AppDimens.spacingMd),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Always shown as Enabled with no loading or disabled state, so every tap calls
                // openUpdatePage again.
                ActionButton(
                    label = "به‌روزرسانی کنید",
                    state = ButtonState.Enabled,
                    onClick = { openUpdatePage(context) },
                    modifier = Modifier
                        .fillMaxWidth(),
                    showIcon = false,
                    iconRes = R.drawable.ic_update
                )
                // The download size is the fixed integer 8, formatted by
                // PersianNumberFormatter.formatInt; it is not read from the real package.
                Text(
                    text = "حجم دانلود تقریبی: ${PersianNumberFormatter.formatInt(8)} مگابایت",
                    color = AppColors.current.textSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall
                )
            }
        }
    }
}

@Composable
fun WhatsNewList(modifier: Modifier = Modifier) {
    // Alignment.Start and TextAlign.Start follow the layout direction, so in a right-to-left
    // locale the heading and rows align to the right edge.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(top = AppDimens.spacingSm, bottom = AppDimens.spacingLg),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingMd),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = "چه چیزی تغییر کرده؟",
            modifier = Modifier
                .fillMaxWidth(),
            color = AppColors.current.textSecondary,
            textAlign = TextAlign.Start,
            style = MaterialTheme.typography.titleSmall
        )
        // The feature entries are hard-coded: there are exactly three rows, each a drawable
        // resource paired with a fixed title and subtitle.
        FeatureRow(
            iconRes = R.drawable.ic_bolt,
            title = "سریع‌تر و سبک‌تر",
            subtitle = "بهبود چشمگیر سرعت بارگذاری و مصرف باتری"
        )
        FeatureRow(
            iconRes = R.drawable.ic_shield,
            title = "امنیت بیشتر",
            subtitle = "به‌روزرسانی‌های امنیتی مهم برای حفاظت از اطلاعات شما"
        )
        FeatureRow(
            iconRes = R.drawable.ic_sparkle,
            title = "قابلیت‌های تازه",
            subtitle = "چالش‌های جدید، جوایز بیشتر و تجربه بهتر"
        )
    }
}

@Composable
fun FeatureRow(
    iconRes: Int,
    title: String,
    subtitle: String,
    modifier: Modifier = Modifier
) {
    // Uses the same clip, border and background sequence as the badge, with featureCardShape in
    // place of badgeShape. cardPadding is applied last, so it insets the icon and text inside the
    // card.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .clip(featureCardShape)
            .border(1.dp, AppColors.current.border, featureCardShape)
            .background(AppColors.current.surface, featureCardShape)
            .padding(AppDimens.cardPadding),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingLg),
        verticalAlignment = Alignment.CenterVertically
    ) {
        Box(
            modifier = Modifier
                .size(44.dp)
                .clip(CircleShape)
                .background(AppColors.current.surfaceVariant),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier
                    .size(22.dp),
                tint = AppColors.current.iconTint
            )
        }
        // weight(1f) lets the text take the width left after the 44dp icon circle and the spacing,
        // so long subtitles wrap inside the card instead of pushing past its edge.
        Column(
            modifier = Modifier
                .weight(1f),
            verticalArrangement = Arrangement.spacedBy(AppDimens.spacingXs),
            horizontalAlignment = Alignment.Start
        ) {
            Text(
                text = title,
                color = AppColors.current.textPrimary,
                style = MaterialTheme.typography.titleSmall
            )
            Text(
                text = subtitle,
                color = AppColors.current.textSecondary,
                style = MaterialTheme.typography.bodySmall
            )
        }
    }
}

/**
 * Opens this app's page in the store it was published to.
 */
fun openUpdatePage(activity: Context) {
    // getStoreType chooses the store, and buildStoreLink pairs it with this app's package name.
    // The result exposes a deepLink and a targetPackage, either of which may be null, plus a
    // webUrl that is read without a null check.
    val channel = buildStoreLink(
        getStoreType(),
        activity.getPackageName()
    )
    val deepLink = channel.deepLink
    val pkg = channel.targetPackage
    // The package-bound deep link is used only when both parts exist and some activity
    // resolves it, which avoids ActivityNotFoundException; otherwise the web page opens
    // as a plain view intent.
    if (deepLink != null && pkg != null) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(deepLink))
        // setPackage limits resolution to the store app, so another app that also handles the URI
        // cannot take the intent.
        intent.setPackage(pkg)
        // FLAG_ACTIVITY_NEW_TASK is needed because the parameter is a plain Context; starting an
        // activity from a non-Activity context without this flag throws.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        if (intent.resolveActivity(activity.getPackageManager()) != null) {
            activity.startActivity(intent)
            return
        }
    }
    // Reached when either part of the deep link is null or no activity resolves the package-bound
    // intent; the web URL opens in whatever handles ACTION_VIEW for it.
    activity.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(channel.webUrl)).apply {
        addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
    })
}
