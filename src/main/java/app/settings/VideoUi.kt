package app.settings

import android.content.Context
import android.os.Build
import android.os.PowerManager
import android.text.InputFilter
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.InteractionSource
import androidx.compose.foundation.interaction.PressInteraction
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
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.viewinterop.AndroidView
import androidx.core.content.ContextCompat
import app.theme.AppDimens
import app.theme.appColors
import app.ui.components.InfoButton
import app.ui.components.cardSurface
import app.ui.skeleton.SkeletonBox
import app.videos.VideoPlayerSheetContent
import app.videos.model.Video
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.huawei.hms.utils.Checker
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import com.quavevex.gam_iran.core.step_tracking.utils.StepTrackingRequirementsPromptStore
import hms.HmsApiClient
import http.Headers
import http.internal.format
import http.internal.isSensitiveHeader
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.runBlocking
import permissions2.AutoRevokeRequirement
import permissions2.AutoStartRequirement
import permissions2.BatteryOptimizationRequirement
import permissions2.PermissionRequirement
import permissions2.RuntimePermission
import kotlin.coroutines.EmptyCoroutineContext

abstract class VideoUi {

    abstract fun setAllCaps(allCaps: Boolean)

    abstract fun setEnabled(enabled: Boolean)

    abstract fun getFilters(filters: Array<InputFilter>): Array<InputFilter>

    companion object {
        @JvmField
        var cachedIcon: ImageVector? = null

        @JvmStatic
        fun buildHeaders(vararg inputHeaders: String): Headers {
            require(inputHeaders.size % 2 == 0) { "Expected alternating header names and values" }

            @Suppress("UNCHECKED_CAST")
            val headers = inputHeaders.clone() as Array<String>
            for (i in headers.indices) {
                // Java callers can put null into the array despite the String type; that is
                // rejected here before anything is trimmed or validated.
                val header = headers[i] ?: throw IllegalArgumentException("Headers cannot be null")
                headers[i] = header.trim()
            }

            // Validation runs on the trimmed text, so surrounding spaces never fail it. Pairs are
            // (name, value) at indexes (0,1), (2,3) and so on, which the even-size check above
            // guarantees. For example, ("Accept", " text/html ") becomes ["Accept", "text/html"].
            for (i in 0 until headers.size step 2) {
                val name = headers[i]
                val value = headers[i + 1]
                validateHeaderName(name)
                validateHeaderValue(value, name)
            }

            return Headers(headers)
        }

        @JvmStatic
        fun <T> runSuspending(block: suspend CoroutineScope.() -> T): T {
            // Clears a pending interrupt so the blocking call is not cancelled right away.
            Thread.interrupted()
            // Blocks the calling thread until block completes and rethrows what it throws.
            return runBlocking(EmptyCoroutineContext) { block() }
        }

        @Composable
        @JvmStatic
        fun FeaturedVideoCard(video: Video, onPlay: () -> Unit, modifier: Modifier) {
            val shape = RoundedCornerShape(AppDimens.radiusLarge)
            // The detail row is composed only when at least one of these fields is present.
            val hasDetails = video.description != null || video.viewCount != null || video.rating != null
            Column(
                modifier = modifier
                    .fillMaxWidth()
                    .clip(shape)
                    .background(appColors().surface)
                    .border(1.dp, appColors().primary.copy(alpha = 0.3f), shape)
                    .clickable(onClick = onPlay),
            ) {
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
                    video.category?.let { category ->
                        VideoBadge(
                            text = category,
                            modifier = Modifier.align(Alignment.TopEnd).padding(12.dp),
                            iconRes = 2131165318,
                            backgroundColor = appColors().background.copy(alpha = 0.7f),
                            contentColor = appColors().primary,
                            border = BorderStroke(1.dp, appColors().primary.copy(alpha = 0.3f)),
                        )
                    }
                    video.duration?.let { duration ->
                        VideoBadge(
                            text = PersianNumberFormatter.toPersianDigits(duration),
                            modifier = Modifier.align(Alignment.TopStart).padding(12.dp),
                            iconRes = 2131165309,
                            backgroundColor = appColors().background.copy(alpha = 0.7f),
                            contentColor = appColors().textPrimary,
                        )
                    }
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
                    Text(
                        text = video.title,
                        color = appColors().textPrimary,
                        fontWeight = FontWeight.Bold,
                        style = MaterialTheme.typography.titleMedium,
                    )
                    if (hasDetails) {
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
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(12.dp),
                                verticalAlignment = Alignment.Top,
                            ) {
                                video.viewCount?.let { views ->
                                    VideoStat(2131165315, formatCount(views))
                                }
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

        @Composable
        @JvmStatic
        fun EventsSectionSkeleton(modifier: Modifier = Modifier) {
            // Full screen width minus the side padding on both edges and one large gap. For
            // instance, a 360dp screen with 16dp padding and 24dp gap gives 360 - 32 - 24 = 304dp.
            val cardWidth =
                LocalConfiguration.current.screenWidthDp.dp - AppDimens.screenPadding * 2 - AppDimens.spaceLarge
            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(AppDimens.spaceMedium),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    SkeletonBox(Modifier.size(120.dp, 24.dp), RoundedCornerShape(8.dp), "eventsTitleSkeleton")
                    SkeletonBox(Modifier.size(64.dp, 24.dp), CircleShape, "eventsBadgeSkeleton")
                }
                SkeletonBox(
                    Modifier.width(cardWidth).height(168.dp),
                    RoundedCornerShape(AppDimens.radiusXLarge),
                    "eventsCardSkeleton",
                )
            }
        }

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
                                isLoading.value = false
                            }
                        }
                        webView.loadUrl(url)
                    },
                )
                // Declared after the web view in the Box, so the spinner draws on top of it.
                if (isLoading.value) {
                    CircularProgressIndicator(
                        modifier = Modifier.size(40.dp),
                        color = appColors().progressColor,
                        strokeWidth = 3.dp,
                    )
                }
            }
        }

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
            val shape = CircleShape
            Row(
                modifier = modifier
                    .then(if (border != null) Modifier.border(border, shape) else Modifier)
                    .background(backgroundColor, shape)
                    .padding(horizontal = 10.dp, vertical = 4.dp),
                horizontalArrangement = Arrangement.spacedBy(4.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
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

        @Composable
        @JvmStatic
        fun VideoGridCard(video: Video, onPlay: () -> Unit, modifier: Modifier) {
            // Accent colour and its faded border variant per video level.
            val (accentColor, accentBorderColor) = when (video.level.ordinal) {
                // Only ordinals 0 to 2 are mapped; any other level throws during composition.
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
                    Box(
                        modifier = Modifier.fillMaxSize().background(
                            Brush.verticalGradient(
                                0.0f to Color.Transparent,
                                1.0f to Color.Black.copy(alpha = 0.4f),
                            ),
                        ),
                    )
                    video.category?.let { category ->
                        VideoBadge(
                            text = category,
                            modifier = Modifier.align(Alignment.TopEnd).padding(8.dp),
                            backgroundColor = appColors().background.copy(alpha = 0.6f),
                            contentColor = accentColor,
                            border = BorderStroke(1.dp, accentBorderColor),
                        )
                    }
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
                        Row(
                            modifier = Modifier.fillMaxWidth().padding(top = 6.dp),
                            horizontalArrangement = Arrangement.SpaceBetween,
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // When there is no view count, the spacer keeps the rating pushed to
                            // the end under SpaceBetween.
                            video.viewCount?.let { views ->
                                VideoStat(2131165315, formatCount(views), fontSize = 10.sp)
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
                    Row(
                        modifier = Modifier.fillMaxWidth(),
                        horizontalArrangement = Arrangement.spacedBy(AppDimens.gridSpacing),
                        verticalAlignment = Alignment.Top,
                    ) {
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

        @OptIn(ExperimentalMaterial3Api::class)
        @Composable
        @JvmStatic
        fun VideoPlayerSheet(video: Video, onClose: () -> Unit, onFullScreenClick: () -> Unit) {
            // The sheet opens fully expanded, with no half-height stop.
            val sheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true)
            ModalBottomSheet(
                onDismissRequest = onClose,
                sheetState = sheetState,
                shape = RoundedCornerShape(topStart = AppDimens.radiusLarge, topEnd = AppDimens.radiusLarge),
                containerColor = appColors().surface,
            ) {
                VideoPlayerSheetContent(video, onClose, onFullScreenClick)
            }
        }

        @Composable
        @JvmStatic
        fun VideoSearchField(
            modifier: Modifier,
            value: String,
            placeholder: String,
            onValueChange: (String) -> Unit,
        ) {
            val shape = RoundedCornerShape(AppDimens.radiusMedium)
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
                    painter = painterResource(2131165341),
                    contentDescription = null,
                    modifier = Modifier.size(18.dp),
                    tint = appColors().textSecondary,
                )
                Spacer(Modifier.width(AppDimens.spaceSmall))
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
                            innerTextField()
                        }
                    },
                )
            }
        }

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

        @Composable
        @JvmStatic
        fun VideoThumbnail(video: Video, modifier: Modifier, contentScale: ContentScale = ContentScale.Crop) {
            // Gradient placeholder shown behind (or instead of) the thumbnail.
            val placeholderBrush = remember(video.id) { Brush.linearGradient(video.gradientColors) }
            Box(modifier = modifier.background(placeholderBrush)) {
                // Without a thumbnail url only the gradient shows. With one, the image fades in
                // over the gradient.
                video.thumbnailUrl?.let { thumbnailUrl ->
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

        @Composable
        @JvmStatic
        fun WinnerRowSkeleton() {
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppDimens.spaceXLarge, vertical = AppDimens.spaceMedium),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SkeletonBox(Modifier.size(52.dp), CircleShape, "winnerAvatarSkeleton")
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    SkeletonBox(
                        Modifier.fillMaxWidth(0.5f).height(14.dp),
                        RoundedCornerShape(6.dp),
                        "winnerNameSkeleton",
                    )
                    SkeletonBox(
                        Modifier.fillMaxWidth(0.65f).height(12.dp),
                        RoundedCornerShape(6.dp),
                        "winnerAwardSkeleton",
                    )
                    SkeletonBox(
                        Modifier.fillMaxWidth(0.45f).height(12.dp),
                        RoundedCornerShape(6.dp),
                        "winnerEventSkeleton",
                    )
                }
                SkeletonBox(Modifier.size(48.dp, 12.dp), RoundedCornerShape(6.dp), "winnerDateSkeleton")
            }
        }

        @Composable
        @JvmStatic
        fun WinnersSectionSkeleton(modifier: Modifier = Modifier) {
            Column(
                modifier = modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.spacedBy(AppDimens.spaceMedium),
            ) {
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.SpaceBetween,
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceXSmall),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SkeletonBox(Modifier.size(72.dp, 24.dp), RoundedCornerShape(8.dp), "winnersTitleSkeleton")
                        SkeletonBox(Modifier.size(72.dp, 22.dp), CircleShape, "winnersBadgeSkeleton")
                    }
                    SkeletonBox(Modifier.size(80.dp, 16.dp), RoundedCornerShape(6.dp), "winnersViewAllSkeleton")
                }
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .cardSurface(RoundedCornerShape(AppDimens.radiusXLarge)),
                ) {
                    // Three placeholder rows with dividers only between them, so 3 rows get 2
                    // dividers.
                    for (index in 0 until 3) {
                        if (index > 0) {
                            HorizontalDivider(color = appColors().border)
                        }
                        WinnerRowSkeleton()
                    }
                    SkeletonBox(
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = AppDimens.spaceXLarge,
                                top = AppDimens.spaceXSmall,
                                end = AppDimens.spaceXLarge,
                                bottom = AppDimens.spaceXLarge,
                            )
                            .height(48.dp),
                        RoundedCornerShape(AppDimens.radiusLarge),
                        "winnersFooterSkeleton",
                    )
                }
            }
        }

        /** Returns a copy of [array] with [key] and [value] inserted at [index]. */
        @JvmStatic
        fun insertEntryAtIndex(array: Array<Any?>, index: Int, key: Any?, value: Any?): Array<Any?> {
            // Pairs stay aligned only when index is even and within 0..size. For example, [k0, v0,
            // k1, v1] with index 2 becomes [k0, v0, key, value, k1, v1].
            val result = arrayOfNulls<Any?>(array.size + 2)
            array.copyInto(result, endIndex = index)
            array.copyInto(result, index + 2, index, array.size)
            result[index] = key
            result[index + 1] = value
            return result
        }

        /** Returns a copy of [array] without the key/value pair at [index]. */
        @JvmStatic
        fun removeEntryAtIndex(index: Int, array: Array<Any?>): Array<Any?> {
            // Needs index + 2 <= size. For example, [k0, v0, k1, v1] with index 0 becomes [k1,
            // v1]; the input array is not modified.
            val result = arrayOfNulls<Any?>(array.size - 2)
            array.copyInto(result, endIndex = index)
            array.copyInto(result, index, index + 2, array.size)
            return result
        }

        /** Returns a copy of [array] without the element at [index]. */
        @JvmStatic
        fun removeNodeAtIndex(index: Int, array: Array<Any?>): Array<Any?> {
            // Needs index < size. For example, [a, b, c] with index 1 becomes [a, c].
            val result = arrayOfNulls<Any?>(array.size - 1)
            array.copyInto(result, endIndex = index)
            array.copyInto(result, index, index + 1, array.size)
            return result
        }

        @JvmStatic
        fun getClient(context: Context): HmsApiClient {
            Checker.assertNonNull(context)
            return HmsApiClient(context)
        }

        @JvmStatic
        fun validateHeaderName(name: String) {
            require(name.isNotEmpty()) { "name is empty" }
            for (i in name.indices) {
                val ch = name[i]
                // Names must be non-empty printable ASCII with no space, so only chars 0x21..0x7E
                // pass. The message lambda is built only when a check fails.
                require(ch in ('!'..'~')) {
                    format(
                        "Unexpected char %#04x at %d in header name: %s",
                        ch.code,
                        i,
                        name,
                    )
                }
            }
        }

        @JvmStatic
        fun validateHeaderValue(
            value: String,
            name: String,
        ) {
            for (i in value.indices) {
                val ch = value[i]
                // Allowed value chars are tab and printable ASCII from space to '~' (0x20..0x7E),
                // so CR, LF, other control chars and non-ASCII are rejected. An empty value passes
                // because the loop never runs.
                require(ch == '\t' || ch in (' '..'~')) {
                    // The value is appended only for non-sensitive header names, so a rejected
                    // credential-bearing value is never copied into the exception message; the
                    // name and the offending index are always reported.
                    val context = if (isSensitiveHeader(name)) "" else ": $value"
                    format(
                        "Unexpected char %#04x at %d in %s value",
                        ch.code,
                        i,
                        name,
                    ) + context
                }
            }
        }

        @Composable
        @JvmStatic
        fun collectIsPressedAsState(interactionSource: InteractionSource): MutableState<Boolean> {
            val isPressed = remember { mutableStateOf(false) }
            // Restarts collection with a fresh, empty press list whenever the source changes. The
            // returned state object itself is kept across that change.
            LaunchedEffect(interactionSource) {
                // Holds every press that has not yet been released or cancelled. The state stays
                // pressed while any one of them is outstanding, for example with several pointers
                // down. Interactions other than press, release and cancel leave the list
                // unchanged.
                val presses = mutableListOf<PressInteraction.Press>()
                interactionSource.interactions.collect { interaction ->
                    when (interaction) {
                        is PressInteraction.Press -> presses.add(interaction)
                        is PressInteraction.Release -> presses.remove(interaction.press)
                        is PressInteraction.Cancel -> presses.remove(interaction.press)
                    }
                    isPressed.value = presses.isNotEmpty()
                }
            }
            return isPressed
        }

        @JvmStatic
        fun formatCount(count: Int): String {
            // Counts from 1000 up are shown in thousands with one decimal, so 1500 becomes 1.5
            // followed by "K". There is no larger unit: 2,500,000 becomes 2500.0 with "K". Counts
            // below 1000, including negatives, are formatted as whole numbers.
            if (count >= 1000) {
                return PersianNumberFormatter.formatDouble(count / 1000.0, 1) + "K"
            }
            return PersianNumberFormatter.formatInt(count)
        }

        /** Five-bit trie index of [hash] at the given [shift]. */
        @JvmStatic
        fun indexSegment(hash: Int, shift: Int): Int = (hash shr shift) and 0x1f
    }
}
