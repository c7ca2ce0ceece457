/*
 * Renders the video sheet: a 16:9 media area, then a text column with badge, duration, title,
 * description and actions. The media area shows an embedded VideoView only when the item has a
 * URL. The view's prepared state lives in a remembered flag that the player's listeners update,
 * and the spinner reads it. bindVideo keeps recompositions from reloading the same video.
 */
package app.videos

import android.net.Uri
import android.widget.VideoView
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Close
import androidx.compose.material.icons.filled.PlayArrow
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.FilledIconButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedIconButton
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.viewinterop.AndroidView
import app.filters.VideoItemUi
import app.player.PlaybackErrorListener
import app.player.VideoInfoListener
import app.player.VideoPreparedListener
import app.settings.VideoListUi
import app.theme.AppDimens
import app.theme.appColors
import app.ui.controls.ActionButton
import app.ui.controls.HeartRateState
import com.quavevex.gam_iran.R
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter

/**
 * The player sheet's content: the video
 * playing over its thumbnail, the close button, its category, duration, title and description,
 * and the full-screen button ([onSelectAction]).
 */
@Composable
fun VideoPlayerSheetContent(filter: VideoItemUi, onDismiss: () -> Unit, onSelectAction: () -> Unit) {
    val c = appColors()
    Column(Modifier.padding(bottom = AppDimens.sheetBottomPadding)) {
        // Box children are drawn in order, so the thumbnail sits at the bottom, then a 20% black
        // scrim, then the player or play button, and the close button on top.
        Box(
            Modifier.fillMaxWidth()
                .aspectRatio(16f / 9f)
                .background(c.mediaBackground, RectangleShape)
        ) {
            VideoListUi.VideoThumbnail(filter, Modifier.fillMaxSize())
            Box(
                Modifier.fillMaxSize()
                    .background(Color.Black.copy(alpha = 0.2f), RectangleShape)
            )

            // A blank URL skips the player entirely.
            if (filter.url.isNotBlank()) {
                ExternalContentView(
                    url = filter.url,
                    modifier = Modifier.fillMaxSize()
                )
            } else {
                // No playable source: show a disabled play button instead
                FilledIconButton(
                    {},
                    Modifier.align(Alignment.Center)
                        .size(64.dp),
                    false,
                    colors = IconButtonDefaults.filledIconButtonColors(c.primary, c.surface)
                ) {
                    // No content description, so accessibility services do not announce the icon.
                    Icon(Icons.Default.PlayArrow, contentDescription = null)
                }
            }

            // Drawn last in the box, so it stays tappable above the video.
            IconButton(
                onDismiss,
                Modifier.align(Alignment.TopStart)
                    .padding(12.dp)
                    .size(36.dp)
                    .background(c.surface.copy(alpha = 0.7f), CircleShape)
            ) {
                Icon(Icons.Default.Close, contentDescription = null)
            }
        }

        Column(Modifier.padding(AppDimens.contentPadding)) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                // A missing subtitle gives an empty badge rather than no badge.
                VideoListUi.VideoBadge(
                    filter.subtitle.orEmpty(),
                    backgroundColor = c.primary.copy(alpha = 0.12f),
                    contentColor = c.primary,
                    border = BorderStroke(1.dp, c.primary.copy(alpha = 0.2f))
                )
                val label = filter.duration
                // The spacer and duration appear only together when a duration exists; its digits
                // are shown in Persian form.
                if (label != null) {
                    Spacer(Modifier.width(AppDimens.itemSpacing))
                    VideoListUi.VideoStat(
                        R.drawable.ic_info,
                        PersianNumberFormatter.toPersianDigits(label)
                    )
                }
            }
            Text(
                text = filter.title,
                modifier = Modifier.padding(top = AppDimens.itemSpacing),
                color = c.onSurface,
                fontWeight = FontWeight.Bold,
                style = MaterialTheme.typography.titleMedium
            )
            val description = filter.description
            // A null description leaves no text and no gap.
            if (description != null) {
                Text(
                    text = description,
                    modifier = Modifier.padding(top = 4.dp),
                    color = c.onSurfaceVariant,
                    style = MaterialTheme.typography.bodySmall
                )
            }

            Row(
                Modifier.fillMaxWidth()
                    .padding(top = AppDimens.contentPadding),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.itemSpacing)
            ) {
                // Weight 1 lets this button take all the row width the fixed 44 dp icon button
                // leaves.
                ActionButton(
                    label = "\u067e\u062e\u0634 \u06a9\u0627\u0645\u0644",
                    state = HeartRateState.Enabled,
                    onClick = onSelectAction,
                    modifier = Modifier.weight(1f),
                    iconRes = R.drawable.ic_play
                )
                // The saved-videos button: there is no list of saved videos to add to, so it stays off.
                OutlinedIconButton(
                    {},
                    Modifier.size(44.dp),
                    false
                ) {
                    Icon(painterResource(R.drawable.ic_info_bookmark), contentDescription = null)
                }
            }
        }
    }
}

/**
 * A VideoView playing [url] (its update is bindVideo),
 * with a spinner over it until the video is prepared; the error listener marks it not prepared
 * again, so the spinner stays over the thumbnail.
 */
@Composable
fun ExternalContentView(url: String, modifier: Modifier = Modifier) {
    // Remembered across recompositions and passed to the listeners in bindVideo, which flip it as
    // playback prepares or fails.
    val isPrepared = remember { mutableStateOf(false) }
    Box(modifier, contentAlignment = Alignment.Center) {
        // The factory creates the VideoView once; update runs on each recomposition and relies on
        // bindVideo to skip unchanged URLs.
        AndroidView(
            factory = { context -> VideoView(context) },
            modifier = Modifier.fillMaxSize(),
            update = { view -> bindVideo(view, url, isPrepared) }
        )
        // The spinner stays until the flag turns true.
        if (!isPrepared.value) {
            CircularProgressIndicator(modifier = Modifier.size(40.dp), color = appColors().progressColor)
        }
    }
}

/**
 * Binds a URL to the VideoView only when it differs from the last one bound, using the view's tag
 * as the record.
 */
internal fun bindVideo(view: VideoView, uri: String, isPrepared: MutableState<Boolean>) {
    // A tag that is not a String, such as the initial null, counts as a change, so the first call
    // always binds.
    if ((view.tag as? String) != uri) {
        // Recorded first, so later recompositions with the same URL return early instead of
        // reloading.
        view.tag = uri
        // All three listeners share the same prepared flag, so each can show or hide the spinner.
        view.setOnPreparedListener(VideoPreparedListener(isPrepared))
        view.setOnErrorListener(PlaybackErrorListener(uri, isPrepared))
        view.setOnInfoListener(VideoInfoListener(isPrepared))
        // Loads the new source only after the listeners are attached, so none of their callbacks
        // are missed.
        view.setVideoURI(Uri.parse(uri))
        view.requestFocus()
    }
}
