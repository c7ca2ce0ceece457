/*
 * Groups unrelated static helpers in the companion of an abstract class: HTTP header building and
 * validation, Compose loading placeholders, an HMS client factory and a press-state tracker.
 * buildHeaders trims alternating name and value strings, checks each pair with validateHeaderName
 * and validateHeaderValue, then wraps the array in Headers. WinnersSectionSkeleton reuses
 * WinnerRowSkeleton for its three placeholder rows. collectIsPressedAsState collects interactions
 * inside a LaunchedEffect and publishes whether any press is still open.
 */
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

/**
 * Subclasses supply the three abstract members. The companion members below use no instance state,
 * so they can be called without an instance.
 */
abstract class VideoUi {

    abstract fun setAllCaps(allCaps: Boolean)

    abstract fun setEnabled(enabled: Boolean)

    abstract fun getFilters(filters: Array<InputFilter>): Array<InputFilter>

    companion object {
        // @JvmField exposes this to Java as a plain mutable static field, and it starts as null.
        @JvmField
        var cachedIcon: ImageVector? = null

        @JvmStatic
        fun buildHeaders(vararg inputHeaders: String): Headers {
            // The arguments must alternate name, value, name, value, so an odd count is rejected.
            // For example, ("Accept", "a", "X") throws IllegalArgumentException before anything is
            // trimmed.
            require(inputHeaders.size % 2 == 0) { "Expected alternating header names and values" }

            @Suppress("UNCHECKED_CAST")
            val headers = inputHeaders.clone() as Array<String>
            for (i in headers.indices) {
                // The elements are typed String, but Java callers can still pass nulls, and the
                // elvis turns those into IllegalArgumentException.
                val header = headers[i] ?: throw IllegalArgumentException("Headers cannot be null")
                // Validation and Headers both see the trimmed text, so surrounding whitespace such
                // as " gzip " is accepted and stored as "gzip".
                headers[i] = header.trim()
            }

            // Steps by two, so index i is a name and i + 1 is its value. The even-size check above
            // guarantees i + 1 is in range.
            for (i in 0 until headers.size step 2) {
                val name = headers[i]
                val value = headers[i + 1]
                validateHeaderName(name)
                validateHeaderValue(value, name)
            }

            // The trimmed array keeps the caller's order of names and values.
            return Headers(headers)
        }

        @Composable
        @JvmStatic
        fun EventsSectionSkeleton(modifier: Modifier = Modifier) {
            // The width is the screen width minus padding on both sides and one large gap. With a
            // 360dp screen, 16dp padding and 24dp spacing, this gives 360 - 32 - 24 = 304dp.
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
                    // SpaceBetween pushes the title placeholder to the start and the pill-shaped
                    // badge to the end.
                    SkeletonBox(Modifier.size(120.dp, 24.dp), RoundedCornerShape(8.dp), "eventsTitleSkeleton")
                    SkeletonBox(Modifier.size(64.dp, 24.dp), CircleShape, "eventsBadgeSkeleton")
                }
                // The card has a computed width and a fixed 168dp height.
                SkeletonBox(
                    Modifier.width(cardWidth).height(168.dp),
                    RoundedCornerShape(AppDimens.radiusXLarge),
                    "eventsCardSkeleton",
                )
            }
        }

        @Composable
        @JvmStatic
        fun WinnerRowSkeleton() {
            // Lays out one placeholder row: a 52dp avatar, a text column and a date at the end.
            Row(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(horizontal = AppDimens.spaceXLarge, vertical = AppDimens.spaceMedium),
                horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceSmall),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                SkeletonBox(Modifier.size(52.dp), CircleShape, "winnerAvatarSkeleton")
                // weight(1f) gives the text column all width left between the fixed avatar and
                // date. The fractional widths 0.5, 0.65 and 0.45 below are shares of that column.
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
                    // Title and badge share an inner Row, so SpaceBetween separates only this
                    // group from the view-all placeholder.
                    Row(
                        horizontalArrangement = Arrangement.spacedBy(AppDimens.spaceXSmall),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SkeletonBox(Modifier.size(72.dp, 24.dp), RoundedCornerShape(8.dp), "winnersTitleSkeleton")
                        SkeletonBox(Modifier.size(72.dp, 22.dp), CircleShape, "winnersBadgeSkeleton")
                    }
                    SkeletonBox(Modifier.size(80.dp, 16.dp), RoundedCornerShape(6.dp), "winnersViewAllSkeleton")
                }
                // The rows and footer sit inside a single card surface with large rounded corners.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .cardSurface(RoundedCornerShape(AppDimens.radiusXLarge)),
                ) {
                    // Draws three rows with a divider only before rows 1 and 2. That gives two
                    // dividers and none at the top or bottom edge.
                    for (index in 0 until 3) {
                        if (index > 0) {
                            HorizontalDivider(color = appColors().border)
                        }
                        WinnerRowSkeleton()
                    }
                    // The footer placeholder is 48dp tall, inset on the sides and bottom, and sits
                    // close below the last row.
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

        @JvmStatic
        fun getClient(context: Context): HmsApiClient {
            // The context passes through the HMS Checker before use, and each call builds a new
            // HmsApiClient.
            Checker.assertNonNull(context)
            return HmsApiClient(context)
        }

        @JvmStatic
        fun validateHeaderName(name: String) {
            // An empty name is rejected before the character scan.
            require(name.isNotEmpty()) { "name is empty" }
            for (i in name.indices) {
                val ch = name[i]
                // The allowed range '!'..'~' is printable ASCII without the space. Space, tab,
                // control and non-ASCII characters all fail. For "Content Type" the message
                // reports char 0x20 at index 7.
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
                // Values accept tab plus the printable ASCII range starting at space. Inner spaces
                // pass, while characters such as 'é' or a newline fail.
                require(ch == '\t' || ch in (' '..'~')) {
                    // When isSensitiveHeader(name) is true, the value is left out of the message.
                    // Otherwise it is appended after a colon.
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
            // remember keeps the same state object across recompositions, so callers read one
            // stable value.
            val isPressed = remember { mutableStateOf(false) }
            // Keyed on the source, so passing a different InteractionSource cancels the old
            // collector and starts again with an empty press list.
            LaunchedEffect(interactionSource) {
                // A list rather than a flag handles overlapping presses. For example, press A,
                // press B, release A leaves B, so the state stays true until B is released or
                // cancelled.
                val presses = mutableListOf<PressInteraction.Press>()
                interactionSource.interactions.collect { interaction ->
                    when (interaction) {
                        is PressInteraction.Press -> presses.add(interaction)
                        is PressInteraction.Release -> presses.remove(interaction.press)
                        is PressInteraction.Cancel -> presses.remove(interaction.press)
                    }
                    // Recomputed after every interaction, including ones that match no branch and
                    // leave the list unchanged.
                    isPressed.value = presses.isNotEmpty()
                }
            }
            // The state is returned as MutableState, but any value written by a caller is replaced
            // at the next interaction.
            return isPressed
        }
    }
}
