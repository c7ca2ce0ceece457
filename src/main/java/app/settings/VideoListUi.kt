/*
 * Composables for a video library screen: a large featured card and a two-column grid of compact
 * cards, both built from the shared thumbnail, badge and stat pieces, with a search field,
 * headings, a bottom-sheet player and an embedded web page alongside. Each card passes the same
 * onPlay to its own clickable and to its centre play button, so tapping either one starts the same
 * action. Thumbnails always paint the video's thumbGradient first and lay a fetched poster image
 * over it when posterUrl is set. Durations, ratings and view counts go through
 * PersianNumberFormatter before they are drawn, and formatCount shortens view counts.
 */
package app.settings

import com.quavevex.gam_iran.R
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.filters.VideoItemUi as Video
import app.theme.AppDimens
import app.theme.appColors
import app.ui.components.InfoButton
import app.videos.VideoPlayerSheetContent
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.ui.viewinterop.AndroidView
import androidx.compose.runtime.mutableStateOf
import androidx.compose.material3.CircularProgressIndicator

/** The video library's list and player pieces. */
object VideoListUi {
    /**
     * Large card for one video: a 192dp stacked thumbnail area, then the title and an optional
     * detail row. Subtitle, duration, description, viewCount and rating are each drawn only when
     * non-null, so a video with only a title still gets a full card with thumbnail, play button
     * and title.
     */
    @Composable
    @JvmStatic
    fun FeaturedVideoCard(video: Video, onPlay: () -> Unit, modifier: Modifier) {
        val shape = RoundedCornerShape(AppDimens.radiusLarge)
        // The detail row is composed only when at least one of these fields is present.
        val hasDetails = video.description != null || video.viewCount != null || video.rating != null
        // Clip comes before background, border and clickable, so the fill, the faint primary
        // outline and the press ripple all follow the same rounded shape held in shape.
        Column(
            modifier = modifier
                .fillMaxWidth()
                .clip(shape)
                .background(appColors().surface)
                .border(1.dp, appColors().primary.copy(alpha = 0.3f), shape)
                .clickable(onClick = onPlay),
        ) {
            // Box stacks its children in declaration order: the thumbnail at the bottom, then the
            // fade overlay, then the badges, and the play button on top.
            Box(modifier = Modifier.fillMaxWidth().height(192.dp)) {
                VideoThumbnail(video, Modifier.fillMaxSize())
                // Fades the thumbnail into the card background at the bottom.
                Box(
                    modifier = Modifier.fillMaxSize().background(
                        Brush.verticalGradient(
                            0.0f to Color.Transparent,
                            0.6f to Color.Transparent,
                            1.0f to appColors().background,
                        ),
                    ),
                )
                // A non-null subtitle becomes a badge in the top-end corner, with an icon and a
                // faint primary border. Without a subtitle that corner stays empty.
                video.subtitle?.let { category ->
                    VideoBadge(
                        text = category,
                        modifier = Modifier.align(Alignment.TopEnd).padding(12.dp),
                        iconRes = R.drawable.ic_about,
                        backgroundColor = appColors().background.copy(alpha = 0.7f),
                        contentColor = appColors().primary,
                        border = BorderStroke(1.dp, appColors().primary.copy(alpha = 0.3f)),
                    )
                }
                // The duration string is passed to toPersianDigits without parsing, so the badge
                // shows whatever text format the video carries. It sits in the corner opposite the
                // subtitle badge.
                video.duration?.let { duration ->
                    VideoBadge(
                        text = PersianNumberFormatter.toPersianDigits(duration),
                        modifier = Modifier.align(Alignment.TopStart).padding(12.dp),
                        iconRes = R.drawable.ic_info_time,
                        backgroundColor = appColors().background.copy(alpha = 0.7f),
                        contentColor = appColors().textPrimary,
                    )
                }
                // Calls the same onPlay as the card. The button is the innermost clickable, so a
                // tap on it is handled by the button, not by the card.
                IconButton(
                    onClick = onPlay,
                    modifier = Modifier.align(Alignment.Center).size(64.dp),
                    colors = IconButtonDefaults.iconButtonColors(
                        containerColor = appColors().primary,
                        contentColor = appColors().background,
                    ),
                ) {
                    Icon(Icons.Filled.PlayArrow, contentDescription = null)
                }
            }
            Column(modifier = Modifier.padding(AppDimens.spaceMedium)) {
                // There is no maxLines here, so a long title wraps over as many lines as it needs.
                // The grid card cuts titles at two lines.
                Text(
                    text = video.title,
                    color = appColors().textPrimary,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.titleMedium,
                )
                if (hasDetails) {
                    // SpaceBetween puts the description, or its empty spacer, at the start and the
                    // stats group at the end.
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(top = AppDimens.spaceXSmall),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // The let returns Unit, so the spacer is used only when description is
                        // null. It keeps the stats at the end under SpaceBetween.
                        video.description?.let { description ->
                            Text(
                                text = description,
                                color = appColors().textSecondary,
                                style = MaterialTheme.typography.labelSmall,
                            )
                        } ?: Spacer(Modifier)
                        // Views and rating sit 12dp apart. When one of them is null, the other
                        // stands alone at the end.
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(12.dp),
                            verticalAlignment = Alignment.Top,
                        ) {
                            // View counts go through formatCount, the same rule the grid card
                            // uses.
                            video.viewCount?.let { views ->
                                VideoStat(R.drawable.ic_info_views, formatCount(views))
                            }
                            // The rating is formatted to one decimal and drawn in the highlight
                            // colour. VideoStat tints both the icon and the text with color, so
                            // both take that colour.
                            video.rating?.let { rating ->
                                VideoStat(
                                    iconRes = 2131165346,
                                    text = PersianNumberFormatter.formatDouble(rating, 1),
                                    color = appColors().highlight,
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Pill-shaped label with an optional 12dp leading icon and an optional outline. The text and
     * the icon share contentColor. Padding is applied last in the chain, so it lies inside the
     * filled pill.
     */
    @Composable
    @JvmStatic
    fun VideoBadge(
        text: String,
        modifier: Modifier = Modifier,
        iconRes: Int? = null,
        backgroundColor: Color,
        contentColor: Color,
        border: BorderStroke? = null,
    ) {
        // CircleShape rounds the corners by half the smaller side, so a wide row gets fully round
        // ends rather than becoming a circle.
        val shape = CircleShape
        // The border is added only when one is given. Otherwise Modifier adds nothing, and a badge
        // without an outline draws just the fill.
        Row(
            modifier = modifier
                .then(if (border != null) Modifier.border(border, shape) else Modifier)
                .background(backgroundColor, shape)
                .padding(horizontal = 10.dp, vertical = 4.dp),
            horizontalArrangement = Arrangement.spacedBy(4.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // With iconRes null only the text is drawn; the grid card's subtitle badge takes this
            // path.
            if (iconRes != null) {
                Icon(
                    painter = painterResource(iconRes),
                    contentDescription = null,
                    modifier = Modifier.size(12.dp),
                    tint = contentColor,
                )
            }
            Text(
                text = text,
                color = contentColor,
                fontWeight = FontWeight.SemiBold,
                style = MaterialTheme.typography.labelSmall,
            )
        }
    }

    /**
     * Compact card for the grid: a 112dp thumbnail with a darkening fade, an accent-coloured
     * subtitle badge, a duration chip at the bottom start and a 40dp play button. Below that come
     * a title held to two lines, a one-line description and an optional stats row. As on the
     * featured card, the card and its play button both call onPlay.
     */
    @Composable
    @JvmStatic
    fun VideoGridCard(video: Video, onPlay: () -> Unit, modifier: Modifier) {
        // Accent colour and its faded border variant per video level.
        val (accentColor, accentBorderColor) = when (video.level) {
            // Only levels 0 to 2 are mapped; any other level throws during composition.
            0 -> appColors().primary to appColors().primary.copy(alpha = 0.3f)
            1 -> appColors().secondary to appColors().secondary.copy(alpha = 0.3f)
            2 -> appColors().tertiary to appColors().tertiary.copy(alpha = 0.3f)
            else -> throw NoWhenBranchMatchedException()
        }
        val shape = RoundedCornerShape(AppDimens.radiusMedium)
        val hasDetails = video.description != null || video.viewCount != null || video.rating != null
        Column(
            modifier = modifier
                .clip(shape)
                .background(appColors().surface)
                .border(1.dp, appColors().border, shape)
                .clickable(onClick = onPlay),
        ) {
            Box(modifier = Modifier.fillMaxWidth().height(112.dp)) {
                VideoThumbnail(video, Modifier.fillMaxSize())
                // This overlay darkens the lower thumbnail toward 40% black. The featured card
                // instead fades into the background colour.
                Box(
                    modifier = Modifier.fillMaxSize().background(
                        Brush.verticalGradient(
                            0.0f to Color.Transparent,
                            1.0f to Color.Black.copy(alpha = 0.4f),
                        ),
                    ),
                )
                // No icon is passed here. The text and the outline both take the level's accent
                // colour, so the badge colour reflects the video level.
                video.subtitle?.let { category ->
                    VideoBadge(
                        text = category,
                        modifier = Modifier.align(Alignment.TopEnd).padding(8.dp),
                        backgroundColor = appColors().background.copy(alpha = 0.6f),
                        contentColor = accentColor,
                        border = BorderStroke(1.dp, accentBorderColor),
                    )
                }
                // The modifier order builds the chip. The first padding offsets it 8dp from the
                // corner, the background is drawn inside that offset, and the second padding
                // spaces the text within the rounded backing.
                video.duration?.let { duration ->
                    Text(
                        text = PersianNumberFormatter.toPersianDigits(duration),
                        modifier = Modifier
                            .align(Alignment.BottomStart)
                            .padding(8.dp)
                            .background(appColors().background.copy(alpha = 0.7f), RoundedCornerShape(6.dp))
                            .padding(horizontal = 6.dp, vertical = 2.dp),
                        color = appColors().textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                // The translucent circle comes from the modifier's background, not from button
                // colours. This button is 40dp, against 64dp on the featured card.
                IconButton(
                    onClick = onPlay,
                    modifier = Modifier
                        .align(Alignment.Center)
                        .size(40.dp)
                        .background(appColors().background.copy(alpha = 0.8f), CircleShape),
                ) {
                    Icon(Icons.Filled.PlayArrow, contentDescription = null)
                }
            }
            Column(modifier = Modifier.padding(AppDimens.spaceSmall)) {
                // heightIn(min = 40.dp) with 20sp lines reserves two lines at the default font
                // scale. A one-line title therefore takes the same height as a two-line one, and
                // cards in a row keep their text aligned. Longer titles end in an ellipsis.
                Text(
                    text = video.title,
                    modifier = Modifier.heightIn(min = 40.dp),
                    color = appColors().textPrimary,
                    fontWeight = FontWeight.Bold,
                    lineHeight = 20.sp,
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = MaterialTheme.typography.labelLarge,
                )
                // The description is held to one line here, cut with an ellipsis, and placed 4dp
                // under the title.
                video.description?.let { description ->
                    Text(
                        text = description,
                        modifier = Modifier.padding(top = 4.dp),
                        color = appColors().textSecondary,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = MaterialTheme.typography.labelSmall,
                    )
                }
                // The description is shown above on its own, so this row appears only when
                // there is a view count or a rating to show.
                if (hasDetails && (video.viewCount != null || video.rating != null)) {
                    // Same SpaceBetween layout as the featured card's detail row, with views at
                    // the start and the rating at the end.
                    Row(
                        modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                        horizontalArrangement = Arrangement.SpaceBetween,
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        // When there is no view count, the spacer keeps the rating pushed to
                        // the end under SpaceBetween.
                        video.viewCount?.let { views ->
                            VideoStat(R.drawable.ic_info_views, formatCount(views), fontSize = 10.sp)
                        } ?: Spacer(Modifier)
                        video.rating?.let { rating ->
                            VideoStat(
                                iconRes = 2131165346,
                                text = PersianNumberFormatter.formatDouble(rating, 1),
                                color = appColors().highlight,
                                fontSize = 10.sp,
                            )
                        }
                    }
                }
            }
        }
    }

    /**
     * Two-column grid built from plain rows in a Column, not a lazy list. Every card is composed
     * at once, and the grid's height is the sum of its rows.
     */
    @Composable
    @JvmStatic
    fun VideoGrid(videos: ArrayList<Video>, onPlay: (Video) -> Unit, modifier: Modifier) {
        Column(
            modifier = modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.spacedBy(AppDimens.gridSpacing),
        ) {
            // Rows hold two videos each, so 5 videos give rows of 2, 2 and 1. An empty list
            // renders an empty column.
            for (rowVideos in videos.chunked(2)) {
                // Top alignment lines up cards of different heights in one row at their top edges.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(AppDimens.gridSpacing),
                    verticalAlignment = Alignment.Top,
                ) {
                    // Each card gets its own lambda that captures video, so onPlay receives the
                    // tapped item.
                    for (video in rowVideos) {
                        // Equal weights split each row's width evenly after the spacing.
                        VideoGridCard(video, { onPlay(video) }, Modifier.weight(1f))
                    }
                    // Keeps a lone card at half width.
                    if (rowVideos.size == 1) {
                        Spacer(Modifier.weight(1f))
                    }
                }
            }
        }
    }

    /**
     * Small icon-and-text pair. The same color tints the 12dp icon and the text. The grid card
     * lowers the default 11sp font to 10sp.
     */
    @Composable
    @JvmStatic
    fun VideoStat(
        iconRes: Int,
        text: String,
        modifier: Modifier = Modifier,
        color: Color = appColors().textSecondary,
        fontSize: androidx.compose.ui.unit.TextUnit = 11.sp,
    ) {
        Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(12.dp),
                tint = color,
            )
            Spacer(Modifier.width(4.dp))
            Text(
                text = text,
                color = color,
                fontSize = fontSize,
                fontWeight = FontWeight.SemiBold,
            )
        }
    }

    /**
     * Modal bottom sheet that hosts VideoPlayerSheetContent. A swipe down or a tap outside
     * requests dismissal, which calls onClose, the same callback the content receives.
     */
    @OptIn(ExperimentalMaterial3Api::class)
    @Composable
    @JvmStatic
    fun VideoPlayerSheet(video: Video, onClose: () -> Unit, onFullScreenClick: () -> Unit) {
        // The sheet opens fully expanded, with no half-height stop.
        val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
        // Only the top two corners are rounded.
        ModalBottomSheet(
            onDismissRequest = onClose,
            sheetState = sheetState,
            shape = RoundedCornerShape(topStart = AppDimens.radiusLarge, topEnd = AppDimens.radiusLarge),
            containerColor = appColors().surface,
        ) {
            VideoPlayerSheetContent(video, onClose, onFullScreenClick)
        }
    }

    /**
     * A 48dp single-line search box: a search icon, then a borderless text field whose placeholder
     * comes from the decoration box. The text is hoisted, so the field shows only the value passed
     * in. The caller must feed each onValueChange result back as value, or typed text does not
     * appear.
     */
    @Composable
    @JvmStatic
    fun VideoSearchField(
        modifier: Modifier,
        value: String,
        placeholder: String,
        onValueChange: (String) -> Unit,
    ) {
        val shape = RoundedCornerShape(AppDimens.radiusMedium)
        // Clip comes before background and border, so the fill and the 1dp outline stay within the
        // rounded shape. The horizontal padding is last, so it insets the icon and the field.
        Row(
            modifier = modifier
                .fillMaxWidth()
                .height(48.dp)
                .clip(shape)
                .background(appColors().surface)
                .border(1.dp, appColors().border, shape)
                .padding(horizontal = AppDimens.spaceMedium),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(R.drawable.ic_info_search),
                contentDescription = null,
                modifier = Modifier.size(18.dp),
                tint = appColors().textSecondary,
            )
            Spacer(Modifier.width(AppDimens.spaceSmall))
            // weight(1f) gives the field all the width left after the icon and the spacer.
            BasicTextField(
                value = value,
                onValueChange = { onValueChange(it) },
                modifier = Modifier.weight(1f),
                textStyle = MaterialTheme.typography.bodyMedium.copy(color = appColors().textPrimary),
                singleLine = true,
                cursorBrush = SolidColor(appColors().primary),
                decorationBox = { innerTextField ->
                    Box(contentAlignment = Alignment.CenterStart) {
                        // The placeholder sits in the same Box beneath the inner field and is
                        // shown only while the text is empty.
                        if (value.isEmpty()) {
                            Text(
                                text = placeholder,
                                color = appColors().textSecondary,
                                style = MaterialTheme.typography.bodyMedium,
                            )
                        }
                        // BasicTextField expects innerTextField to be called once in
                        // decorationBox. It is called after the placeholder, so the editable text
                        // and the cursor draw on top of it.
                        innerTextField()
                    }
                },
            )
        }
    }

    /**
     * Heading row: a 16dp icon tinted with the highlight colour, then the bold title, spaceXSmall
     * apart.
     */
    @Composable
    @JvmStatic
    fun SectionTitle(iconRes: Int, modifier: Modifier, title: String) {
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceXSmall),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            Icon(
                painter = painterResource(iconRes),
                contentDescription = null,
                modifier = Modifier.size(16.dp),
                tint = appColors().highlight,
            )
            Text(
                text = title,
                color = appColors().textPrimary,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleSmall,
            )
        }
    }

    /**
     * The placeholder gradient is the Box background, so it shows while the poster loads and where
     * loading fails, since no error image is set. The brush is remembered per video.id and is
     * rebuilt only when the id changes.
     */
    @Composable
    @JvmStatic
    fun VideoThumbnail(video: Video, modifier: Modifier, contentScale: ContentScale = ContentScale.Crop) {
        // Gradient placeholder shown behind (or instead of) the thumbnail.
        val placeholderBrush = remember(video.id) { Brush.linearGradient(video.thumbGradient) }
        Box(modifier = modifier.background(placeholderBrush)) {
            // Without a thumbnail url only the gradient shows. With one, the image fades in
            // over the gradient.
            video.posterUrl?.let { thumbnailUrl ->
                AsyncImage(
                    model = ImageRequest.Builder(LocalContext.current)
                        .data(thumbnailUrl)
                        .crossfade(true)
                        .build(),
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = contentScale,
                )
            }
        }
    }

    /**
     * Secondary-colour text centred across the full width, with spaceLarge padding above and
     * below.
     */
    @Composable
    @JvmStatic
    fun CenteredMessage(text: String, modifier: Modifier) {
        Text(
            text = text,
            modifier = modifier.fillMaxWidth().padding(vertical = AppDimens.spaceLarge),
            color = appColors().textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodyMedium,
        )
    }

    /**
     * Header row with two fixed lines of text, a larger title and a smaller subtitle under it.
     * onInfoClick is bound to the info button at the end.
     */
    @Composable
    @JvmStatic
    fun VideoLibraryHeader(
        onInfoClick: () -> Unit,
        onBack: () -> Unit = {},
        modifier: Modifier = Modifier,
    ) {
        Row(
            modifier = modifier.fillMaxWidth(),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Balances the info button so the title stays centred.
            Spacer(Modifier.size(44.dp))
            // weight(1f) gives the text column all the width between the two 44dp side pieces.
            Column(
                modifier = Modifier.weight(1f),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Text(
                    text = "\u06a9\u062a\u0627\u0628\u062e\u0627\u0646\u0647 \u0648\u06cc\u062f\u06cc\u0648",
                    color = appColors().textPrimary,
                    style = MaterialTheme.typography.headlineSmall,
                )
                Text(
                    text = "\u0622\u0645\u0648\u0632\u0634\u06cc \u0648 \u0627\u0646\u06af\u06cc\u0632\u0634\u06cc",
                    color = appColors().textSecondary,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            Row(
                horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceXSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // Matches the 44dp spacer on the other side so the title column stays centred.
                InfoButton(onClick = onInfoClick, modifier = Modifier.size(44.dp))
            }
        }
    }

    @JvmStatic
    fun formatCount(count: Int): String {
        // Counts from 1000 up are shown in thousands with one decimal, so 1500 becomes 1.5
        // followed by "K". There is no larger unit: 2,500,000 becomes 2500.0 with "K". Counts
        // below 1000, including negatives, are formatted as whole numbers.
        if (count >= 1000) {
            // Dividing by 1000.0 is floating-point division, so the fraction is kept; formatDouble
            // is asked for one decimal place.
            return PersianNumberFormatter.formatDouble(count / 1000.0, 1) + "K"
        }
        return PersianNumberFormatter.formatInt(count)
    }

    /**
     * Embedded page for url, with a centred spinner over it until the client reports a finished
     * page.
     */
    @Composable
    @JvmStatic
    fun VideoWebView(url: String, modifier: Modifier) {
        // Shows the spinner again whenever a new url is given.
        val isLoading = remember(url) { mutableStateOf(true) }
        Box(modifier = modifier, contentAlignment = Alignment.Center) {
            // The WebView is created once by factory, while update reassigns the client and
            // reloads the url each time it runs. Reuse does nothing, and the view is destroyed
            // only on release.
            AndroidView(
                factory = { context -> WebView(context) },
                modifier = Modifier.fillMaxSize(),
                onReset = { },
                onRelease = { webView -> webView.destroy() },
                update = { webView ->
                    webView.webViewClient = object : WebViewClient() {
                        // This is the only place the spinner is hidden. The client is set
                        // before loadUrl so the finish of this load is seen.
                        override fun onPageFinished(view: WebView?, loadedUrl: String?) {
                            // Writes to the remembered state, so the Box recomposes and the
                            // spinner condition below turns false.
                            isLoading.value = false
                        }
                    }
                    webView.loadUrl(url)
                },
            )
            // Declared after the web view in the Box, so the spinner draws on top of it.
            if (isLoading.value) {
                // A fixed 40dp spinner with a 3dp stroke in the progress colour, centred by the
                // Box.
                CircularProgressIndicator(
                    modifier = Modifier.size(40.dp),
                    color = appColors().progressColor,
                    strokeWidth = 3.dp,
                )
            }
        }
    }
}
