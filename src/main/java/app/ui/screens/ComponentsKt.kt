/*
 * Builds Compose pieces for screens where the user picks request categories, types a description,
 * rates with stars and browses request cards or a request's details, plus some file helpers. Every
 * composable reads colors from AppColors.current and spacing from AppDimens, so it must run inside
 * whatever provides those values. Round badges share one path: showRecentHistory calls
 * showSectionBox, and showSectionBox and showLabeledValue both draw through showContentBox. Among
 * the file helpers, the resource overload of copyToFile opens a stream and hands it to the stream
 * overload. createTempFontFile gives a fresh cache file that such a copy can fill.
 */
package app.ui.screens

import android.content.Context
import android.content.res.Resources
import android.net.Uri
import android.os.Process
import android.os.StrictMode
import android.util.Log
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.ChatBubbleOutline
import androidx.compose.material.icons.outlined.StarBorder
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.otp.ui.OtpScreenContent
import app.metrics.getUnitMeta
import app.health.ui.HealthMetric
import app.requests.RequestCategory
import app.theme.AppColors
import app.theme.AppDimens
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.nio.MappedByteBuffer
import java.nio.channels.FileChannel
import okio.FileSystem
import okio.Path

/**
 * Shows a round icon badge followed by a fixed label in secondary text color. iconSize sets the
 * glyph and badgeSize sets the circle's diameter, both passed on through showSectionBox.
 */
@Composable
fun showRecentHistory(
    icon: ImageVector,
    iconTint: Color,
    iconBackground: Color,
    modifier: Modifier = Modifier,
    iconSize: Dp = 16.dp,
    badgeSize: Dp = 28.dp
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // iconSize and badgeSize are passed by position, so their order must match
        // showSectionBox's iconSize, size parameters.
        showSectionBox(icon, iconTint, iconBackground, iconSize, badgeSize)
        Text(
            text = "\u062a\u0627\u0631\u06cc\u062e\u0686\u0647 \u0627\u062e\u06cc\u0631",
            color = AppColors.current.textSecondary,
            style = MaterialTheme.typography.labelLarge
        )
    }
}

/**
 * Wraps the plain color in a SolidColor brush, because this BorderStroke constructor takes a Brush
 * rather than a Color.
 */
fun createBorder(width: Dp, color: Color): BorderStroke {
    return BorderStroke(width, SolidColor(color))
}

/**
 * Renders a toggle-style chip. Its look comes only from selected: when true it uses a faint
 * primary fill, a stronger primary border and primary content color; when false it uses a
 * transparent fill, the normal border and primary text color. The caller owns the selected state
 * and changes it in onClick.
 */
@Composable
fun showFilterChip(label: String, icon: ImageVector, selected: Boolean, onClick: () -> Unit) {
    val background = if (selected) AppColors.current.primary.copy(alpha = 0.14f) else Color.Transparent
    val borderColor = if (selected) AppColors.current.primary.copy(alpha = 0.45f) else AppColors.current.border
    val contentColor = if (selected) AppColors.current.primary else AppColors.current.textPrimary
    // Pill shape
    val cornerRadius = 999.dp
    // Modifier order matters here. clip comes before background and clickable, so both the fill
    // and the press ripple keep the pill outline. padding comes after clickable, so the padded
    // area also reacts to taps.
    Row(
        modifier = Modifier
            .clip(RoundedCornerShape(cornerRadius))
            .background(background)
            .border(1.dp, borderColor, RoundedCornerShape(cornerRadius))
            .clickable(onClick = onClick)
            .padding(horizontal = AppDimens.spacingMedium, vertical = AppDimens.spacingSmall),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Icon and label share contentColor, so both switch color together when selected changes.
        Icon(icon, contentDescription = null, modifier = Modifier.size(18.dp), tint = contentColor)
        Text(text = label, color = contentColor, style = MaterialTheme.typography.labelMedium)
    }
}

/**
 * Draws a fixed 28dp primary-colored circle holding the number as formatted by
 * PersianNumberFormatter.formatInt. showLabeledRow uses it for its optional leading number.
 */
@Composable
fun showFormattedNumber(number: Int) {
    Box(
        modifier = Modifier
            .size(28.dp)
            .clip(CircleShape)
            .background(AppColors.current.primary),
        contentAlignment = Alignment.Center
    ) {
        Text(
            text = PersianNumberFormatter.formatInt(number),
            color = AppColors.current.onPrimary,
            style = MaterialTheme.typography.labelMedium
        )
    }
}

/**
 * Puts an icon of iconSize in the middle of a circle of diameter size. The circle drawing is left
 * to showContentBox; this method only supplies the icon as the content.
 */
@Composable
fun showSectionBox(
    icon: ImageVector,
    tint: Color,
    background: Color,
    iconSize: Dp,
    size: Dp,
    modifier: Modifier = Modifier
) {
    showContentBox(background, modifier, size) {
        Icon(icon, contentDescription = null, modifier = Modifier.size(iconSize), tint = tint)
    }
}

/**
 * Like showSectionBox, but the circle holds the formatted number. fontSize is a plain Float turned
 * into sp, so 14f becomes 14.sp.
 */
@Composable
fun showLabeledValue(
    number: Int,
    textColor: Color,
    modifier: Modifier = Modifier,
    background: Color,
    fontSize: Float,
    size: Dp
) {
    showContentBox(background, modifier, size) {
        Text(
            text = PersianNumberFormatter.formatInt(number),
            color = textColor,
            fontSize = fontSize.sp
        )
    }
}

/**
 * Shared circle container. It applies size, then clip, then background, so the fill is round
 * rather than square, and it centers content. The caller's modifier goes first, so outer padding
 * or alignment wraps the circle.
 */
@Composable
fun showContentBox(background: Color, modifier: Modifier, size: Dp, content: @Composable () -> Unit) {
    Box(
        modifier = modifier
            .size(size)
            .clip(CircleShape)
            .background(background),
        contentAlignment = Alignment.Center
    ) {
        content()
    }
}

/**
 * FlowRow is an experimental layout API, which is why this needs the opt-in.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun showCategoryChips(
    selectedCategories: Set<RequestCategory>,
    onCategoryToggle: (RequestCategory) -> Unit,
    modifier: Modifier = Modifier
) {
    // Lays out one chip per RequestCategory entry, in declaration order, and wraps onto new lines
    // when the width runs out.
    FlowRow(
        modifier = modifier.fillMaxWidth(),
        horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall)
    ) {
        // A chip is selected when its category is in selectedCategories. Tapping it only reports
        // the category through onCategoryToggle, so the caller must update the set for the chip to
        // change.
        RequestCategory.entries.forEach { category ->
            showFilterChip(
                label = category.title,
                icon = category.icon,
                selected = category in selectedCategories,
                onClick = { onCategoryToggle(category) }
            )
        }
    }
}

/**
 * Multi-line description input inside a bordered card. It is fully controlled: the field shows
 * description and reports each edit through onDescriptionChange, so the text changes only if the
 * caller stores the new value.
 */
@Composable
fun showDescriptionField(
    description: String,
    onDescriptionChange: (String) -> Unit,
    modifier: Modifier = Modifier
) {
    val fieldShape = RoundedCornerShape(AppDimens.inputCornerRadius)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(AppDimens.cardCornerRadius))
            .background(AppColors.current.surface)
            .border(1.dp, AppColors.current.border, RoundedCornerShape(AppDimens.cardCornerRadius))
            .padding(AppDimens.cardPadding),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
        horizontalAlignment = Alignment.Start
    ) {
        // The field has a fixed 140dp height. The decorationBox runs OtpScreenContent(description,
        // 3) and passes innerTextField to the result, which decides how the editable text is
        // drawn.
        BasicTextField(
            value = description,
            onValueChange = { onDescriptionChange(it) },
            modifier = Modifier
                .fillMaxWidth()
                .height(140.dp)
                .clip(fieldShape)
                .background(AppColors.current.inputBackground)
                .border(1.dp, AppColors.current.border, fieldShape)
                .padding(AppDimens.spacingMedium),
            textStyle = MaterialTheme.typography.bodyMedium.copy(
                color = AppColors.current.textPrimary,
                textAlign = TextAlign.Start
            ),
            decorationBox = { innerTextField -> OtpScreenContent(description, 3)(innerTextField) }
        )
        // Character counter and maximum length hint
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            // Shows the current length against 500, both formatted. The counter reports
            // description.length and does not cut the text itself, so a 520-character value shows
            // 520 over 500.
            Text(
                text = PersianNumberFormatter.formatInt(description.length) + " / " + PersianNumberFormatter.formatInt(500),
                color = AppColors.current.textSecondary,
                style = MaterialTheme.typography.labelSmall
            )
            // Fixed hint text that also contains the formatted 500 limit.
            Text(
                text = "\u062d\u062f\u0627\u06a9\u062b\u0631 " + PersianNumberFormatter.formatInt(500) + " \u0646\u0648\u06cc\u0633\u0647",
                color = AppColors.current.textSecondary,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

/**
 * Centered empty-state style block: a 56dp tinted circle with a chat-bubble icon, then the title
 * and subtitle centered under it.
 */
@Composable
fun showInfoRow(title: String, subtitle: String, modifier: Modifier = Modifier) {
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Box(
            modifier = Modifier
                .size(56.dp)
                .clip(CircleShape)
                .background(AppColors.current.primary.copy(alpha = 0.14f))
                .border(1.dp, AppColors.current.primary.copy(alpha = 0.35f), CircleShape),
            contentAlignment = Alignment.Center
        ) {
            Icon(
                imageVector = Icons.Outlined.ChatBubbleOutline,
                contentDescription = null,
                modifier = Modifier.size(28.dp),
                tint = AppColors.current.accent
            )
        }
        Text(
            text = title,
            color = AppColors.current.textPrimary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.titleMedium
        )
        Text(
            text = subtitle,
            color = AppColors.current.textSecondary,
            textAlign = TextAlign.Center,
            style = MaterialTheme.typography.bodySmall
        )
    }
}

/**
 * Full-width title-style line. TextAlign.Start follows the layout direction, so in a right-to-left
 * layout the text sits on the right.
 */
@Composable
fun showCaption(text: String, modifier: Modifier = Modifier) {
    Text(
        text = text,
        modifier = modifier.fillMaxWidth(),
        color = AppColors.current.textPrimary,
        textAlign = TextAlign.Start,
        style = MaterialTheme.typography.titleSmall
    )
}

/**
 * Bordered card with a header row and caller-supplied content below it. A null number leaves out
 * the leading badge, and a null trailing leaves out both the trailing text and the spacer.
 */
@Composable
fun showLabeledRow(
    number: Int?,
    title: String,
    trailing: String? = null,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(RoundedCornerShape(AppDimens.cardCornerRadius))
            .background(AppColors.current.surface)
            .border(1.dp, AppColors.current.border, RoundedCornerShape(AppDimens.cardCornerRadius))
            .padding(AppDimens.cardPadding),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium),
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (number != null) {
                showFormattedNumber(number)
            }
            Text(
                text = title,
                color = AppColors.current.textPrimary,
                style = MaterialTheme.typography.titleSmall
            )
            if (trailing != null) {
                // The weighted Spacer takes all free width in the row, which pushes trailing to
                // the far end. Without it, the trailing text would sit right after the title.
                Spacer(Modifier.weight(1f))
                Text(
                    text = trailing,
                    color = AppColors.current.textSecondary,
                    style = MaterialTheme.typography.labelSmall
                )
            }
        }
        // Content is drawn under the header and spaced from it by spacingMedium through the
        // column's arrangement.
        content()
    }
}

/**
 * Five tappable stars. Stars 1 through rating are filled, and tapping star n calls
 * onRatingSelected(n). The component keeps no state, so the caller must feed the chosen value back
 * as rating.
 */
@Composable
fun showStarRating(rating: Int, onRatingSelected: (Int) -> Unit, modifier: Modifier = Modifier) {
    // Filled stars take a color that depends on the clamped rating
    val activeColor = when (rating.coerceIn(0, 5)) {
        // Only the color choice uses the clamped value. For example, rating 3 picks the SLEEP unit
        // color and fills stars 1 to 3. Rating 9 clamps to 5 and picks the STEPS color, and all
        // five stars fill. Rating 0 or a negative value gives textSecondary and no filled stars.
        1 -> HealthMetric.CALORIES.getUnitMeta().color
        2 -> HealthMetric.CALORIES.getUnitMeta().color
        3 -> HealthMetric.SLEEP.getUnitMeta().color
        4, 5 -> HealthMetric.STEPS.getUnitMeta().color
        else -> AppColors.current.textSecondary
    }
    Column(
        modifier = modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        Row(
            horizontalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium),
            verticalAlignment = Alignment.CenterVertically
        ) {
            for (star in 1..5) {
                // This uses the raw rating rather than the clamped one. Any value of 5 or more
                // fills every star, and 0 or less fills none.
                val filled = star <= rating
                val icon = if (filled) Icons.Filled.Star else Icons.Outlined.StarBorder
                val tint = if (filled) activeColor else AppColors.current.textSecondary
                // Each star carries its own clickable, so the tap target is the 36dp icon itself.
                Icon(
                    imageVector = icon,
                    contentDescription = null,
                    modifier = Modifier
                        .size(36.dp)
                        .clickable { onRatingSelected(star) },
                    tint = tint
                )
            }
        }
        // Fixed hint under the stars in secondary small text.
        Text(
            text = "\u0628\u0631\u0627\u06cc \u0627\u0645\u062a\u06cc\u0627\u0632 \u0631\u0648\u06cc \u0633\u062a\u0627\u0631\u0647\u200c\u0647\u0627 \u0628\u0632\u0646\u06cc\u062f",
            color = AppColors.current.textSecondary,
            style = MaterialTheme.typography.labelSmall
        )
    }
}

/**
 * Full-width screen-bottom container. It fills with the background color, then adds
 * navigationBarsPadding so content clears the system navigation bar, then adds horizontal and
 * top/bottom padding. The modifier has no default, so callers must pass one.
 */
@Composable
fun showCardContainer(modifier: Modifier, content: @Composable () -> Unit) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .background(AppColors.current.background)
            .navigationBarsPadding()
            .padding(horizontal = AppDimens.screenPadding)
            .padding(top = AppDimens.spacingLarge, bottom = AppDimens.screenPadding),
        contentAlignment = Alignment.TopStart
    ) {
        content()
    }
}

/**
 * Read-only view of a single request. The subject and status are always shown. The date and
 * description appear only when not blank, and the answer area always appears.
 */
@Composable
fun showRequestDetails(
    subject: String,
    dateLabel: String,
    statusLabel: String,
    description: String,
    answer: String,
    modifier: Modifier = Modifier
) {
    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(horizontal = AppDimens.screenPadding)
            .padding(bottom = AppDimens.bottomPadding),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingLarge),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = subject,
            color = AppColors.current.textPrimary,
            style = MaterialTheme.typography.titleMedium
        )
        // isNotBlank skips both empty and whitespace-only labels, so a date of three spaces takes
        // up no row and no spacing.
        if (dateLabel.isNotBlank()) {
            Text(
                text = dateLabel,
                color = AppColors.current.textSecondary,
                style = MaterialTheme.typography.labelMedium
            )
        }
        Text(
            text = statusLabel,
            color = AppColors.current.accent,
            style = MaterialTheme.typography.labelMedium
        )
        if (description.isNotBlank()) {
            Text(
                text = description,
                color = AppColors.current.textPrimary,
                style = MaterialTheme.typography.bodyMedium
            )
        }

        // Shows a placeholder message while no answer has been given
        val message = if (answer.isBlank())
            "\u0647\u0646\u0648\u0632 \u067e\u0627\u0633\u062e\u06cc \u0628\u0631\u0627\u06cc \u0627\u06cc\u0646 \u062f\u0631\u062e\u0648\u0627\u0633\u062a \u062b\u0628\u062a \u0646\u0634\u062f\u0647 \u0627\u0633\u062a."
        else
            answer
        // This uses the same blank test as message, so the placeholder always shows in secondary
        // color and a real answer in primary color.
        val textColor = when {
            answer.isBlank() -> AppColors.current.textSecondary
            else             -> AppColors.current.textPrimary
        }
        Text(text = message, color = textColor, style = MaterialTheme.typography.bodyMedium)
    }
}

/**
 * Clickable summary card for one request. The subject is cut to two lines with an ellipsis.
 * highlighted only changes the status color, to accent instead of textSecondary.
 */
@Composable
fun showRequestItem(
    subject: String,
    dateLabel: String,
    statusLabel: String,
    highlighted: Boolean,
    onClick: () -> Unit,
    modifier: Modifier = Modifier
) {
    val cardShape = RoundedCornerShape(AppDimens.cardCornerRadius)
    Column(
        modifier = modifier
            .fillMaxWidth()
            .clip(cardShape)
            .background(AppColors.current.surface)
            .border(1.dp, AppColors.current.border, cardShape)
            .clickable(onClick = onClick)
            .padding(AppDimens.cardPadding),
        verticalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall),
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = subject,
            color = AppColors.current.textPrimary,
            overflow = TextOverflow.Ellipsis,
            maxLines = 2,
            style = MaterialTheme.typography.titleSmall
        )
        // With SpaceBetween, the date sits at the start and the status at the end. If the date is
        // blank, the status is the only child and moves to the start.
        Row(
            modifier = Modifier.fillMaxWidth(),
            horizontalArrangement = Arrangement.SpaceBetween,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (dateLabel.isNotBlank()) {
                Text(
                    text = dateLabel,
                    color = AppColors.current.textSecondary,
                    style = MaterialTheme.typography.labelSmall
                )
            }
            Text(
                text = statusLabel,
                color = if (highlighted) AppColors.current.accent else AppColors.current.textSecondary,
                style = MaterialTheme.typography.labelSmall
            )
        }
    }
}

// ===== Android framework support utilities ==================================

private val TAG = "TypefaceCompatUtil"

/**
 * Copies the resource into a file and returns true if it succeeded
 * @param file the file where the resource should be copied into
 * @param res the resources where to load the font from
 * @param id the resource id
 * @return true if the copy was successful
 */
fun copyToFile(file: File, res: Resources, id: Int): Boolean {
    // The stream is opened here and closed in finally, even when the copy returns false. Close
    // errors are dropped so they cannot hide the copy's result. If openRawResource throws, the
    // exception passes on to the caller, and inputStream stays null so nothing is closed.
    var inputStream: InputStream? = null
    try {
        inputStream = res.openRawResource(id)
        return copyToFile(file, inputStream)
    } finally {
        if (inputStream != null) {
            try {
                inputStream.close()
            } catch (e: IOException) {
                // ignore
            }
        }
    }
}

/**
 * Copies the stream contents into a file and returns true if it succeeded
 * @param file the file where the resource should be copied into
 * @param inputStream the input stream from which the resource will be read
 * @return true if the copy was successful
 */
fun copyToFile(file: File, inputStream: InputStream): Boolean {
    // The stream overload reads until the end but never closes inputStream; the caller still owns
    // it.
    var out: FileOutputStream? = null
    // allowThreadDiskWrites loosens StrictMode for this thread and returns the earlier policy. The
    // finally block restores that policy on every path, so the relaxation does not leak to later
    // code on the same thread.
    val oldPolicy = StrictMode.allowThreadDiskWrites()
    try {
        // append is false, so any existing file content is replaced rather than added to.
        out = FileOutputStream(file, false)
        val buffer = ByteArray(1024)
        while (true) {
            // read returns how many bytes it filled, which can be fewer than 1024, so only readLen
            // bytes are written. A return of -1 marks the end of the stream.
            val readLen = inputStream.read(buffer)
            if (readLen == -1) break
            out.write(buffer, 0, readLen)
        }
        return true
    } catch (e: IOException) {
        Log.e(TAG, "Error copying resource contents to temp file: " + e.message)
        return false
    } finally {
        try {
            out?.close()
        } catch (e: IOException) {
            // ignore
        }
        StrictMode.setThreadPolicy(oldPolicy)
    }
}

/**
 * Return a temp file. You can delete this once you finished the process.
 * @return null if no temp file could be created.
 */
fun createTempFontFile(context: Context): File? {
    // Files are made in the app's cache directory. If getCacheDir returns null, the method returns
    // null.
    val dir = context.getCacheDir()
    if (dir == null) {
        return null
    }
    // Names combine a leading dot, process id, thread id and an index. For example, pid 1234, tid
    // 5678 and index 0 give ".font1234-5678-0". Including the ids keeps concurrent threads and
    // processes from picking the same name.
    val prefix = ".font" + Process.myPid() + "-" +
            Process.myTid() + "-"
    // Check up to 100 times in case some unexpected error occurs.
    for (i in 0..99) {
        val file = File(dir, prefix + i)
        try {
            // createNewFile returns false when the name already exists, so the loop moves on to
            // the next index. After 100 failed names, the method returns null. The caller owns the
            // file and is expected to delete it.
            if (file.createNewFile()) {
                return file
            }
        } catch (e: IOException) {
            // ignore failures and try next filename
        }
    }
    return null
}

/**
 * Maps the content behind the uri into memory, read-only.
 * @return null if the content can not be opened or read.
 */
fun mmap(context: Context, uri: Uri): MappedByteBuffer? {
    // Opens the uri read-only through the content resolver with no cancellation signal. A null
    // descriptor means the method returns null.
    val resolver = context.getContentResolver()
    return try {
        val fd = resolver.openFileDescriptor(uri, "r", null) ?: return null
        // Both the descriptor and the stream are closed by use. The returned buffer stays valid,
        // because a mapping does not depend on the channel that created it.
        fd.use {
            FileInputStream(fd.getFileDescriptor()).use { input ->
                val channel = input.getChannel()
                val size = channel.size()
                // Maps the whole content from offset 0 to the channel size. Only IOException,
                // including FileNotFoundException, becomes null; other exceptions pass on to the
                // caller.
                channel.map(FileChannel.MapMode.READ_ONLY, 0, size)
            }
        }
    } catch (e: IOException) {
        null
    }
}

/**
 * Delete all contents of a directory.
 *
 * @param fileSystem the file system that holds the directory.
 * @param directory the directory whose contents are deleted.
 * @throws IOException if at least one file can not be deleted. All deletable files inside `directory` are
 * deleted even if an `IOException` is thrown during deletion.
 */
@Throws(IOException::class)
fun deleteRecursively(fileSystem: FileSystem, directory: Path) {
    // A missing directory counts as already empty and returns quietly. Other listing errors are
    // thrown.
    val children = try {
        fileSystem.list(directory)
    } catch (e: FileNotFoundException) {
        return
    }
    var firstError: IOException? = null
    // Children are handled one at a time. A subdirectory is emptied first, because a non-empty
    // directory cannot be deleted, and then the child itself is deleted. The directory passed in
    // is kept; only its contents are removed.
    for (child in children) {
        try {
            if (fileSystem.metadata(child).isDirectory) {
                deleteRecursively(fileSystem, child)
            }
            fileSystem.delete(child)
        } catch (e: IOException) {
            // Only the first failure is kept. Later failures are dropped, and the loop continues
            // so every deletable entry is still removed before that first error is thrown.
            if (firstError == null) {
                firstError = e
            }
        }
    }
    if (firstError != null) {
        throw firstError
    }
}
