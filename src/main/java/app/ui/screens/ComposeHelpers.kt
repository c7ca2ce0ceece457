/*
 * Holds unrelated helpers: index checks that throw IndexOutOfBoundsException with formatted
 * messages, a vector icon built once and cached, an asset-to-string reader, and a suspend wait on
 * a Lifecycle. The cached icon field is the only shared state, and the first getTrendingUpIcon
 * call fills it. readAssetText never throws for bad input or I/O errors and returns an empty
 * string instead.
 */
package app.ui.screens

import android.content.Context
import android.text.TextUtils
import android.util.Log
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import coil.compose.AsyncImage
import coil.request.ImageRequest
import com.huawei.hms.framework.common.IoUtils
import com.huawei.hms.framework.common.Logger
import form.renderProfileForm
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.suspendCancellableCoroutine
import lifecycle.StartedObserver
import profile.ProfileEffect
import profile.ProfileViewModel
import app.stats.ui.CompactStatItem
import stats.LocalErrorReporter
import app.theme.AppColors
import app.theme.AppDimens
import util.TextUtil
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream

object ComposeHelpers {
  /**
   * Returns silently when 0 <= index < size. Otherwise it throws IndexOutOfBoundsException: index
   * 5 with size 3 gives "index (5) must be less than size (3)". A negative size with a
   * non-negative index throws IllegalArgumentException instead.
   */
  fun checkElementIndex(index: Int, size: Int) {
    if (index >= 0 && index < size) {
      return
    }
    val message = if (index >= 0) {
      if (size < 0) {
        throw IllegalArgumentException("negative size: $size")
      }
      TextUtil.lenientFormat("%s (%s) must be less than size (%s)", "index", index, size)
    } else {
      TextUtil.lenientFormat("%s (%s) must not be negative", "index", index)
    }
    throw IndexOutOfBoundsException(message)
  }

  /**
   * Accepts 0 <= start <= end <= size, so an empty range such as start == end == size passes. On
   * failure the message blames an out-of-range start first, then end, and only then the ordering:
   * start 2, end 1, size 5 gives "end index (1) must not be less than start index (2)".
   */
  fun checkPositionIndexes(start: Int, end: Int, size: Int) {
    if (start < 0 || end < start || end > size) {
      throw IndexOutOfBoundsException(
        if (start >= 0 && start <= size) {
          if (end >= 0 && end <= size) {
            TextUtil.lenientFormat("end index (%s) must not be less than start index (%s)", end, start)
          } else {
            badPositionIndex(end, size, "end index")
          }
        } else {
          badPositionIndex(start, size, "start index")
        }
      )
    }
  }

  // Builds the message for a position index outside [0, size].
  fun badPositionIndex(index: Int, size: Int, desc: String): String {
    if (index < 0) {
      return TextUtil.lenientFormat("%s (%s) must not be negative", desc, index)
    }
    // This point is reached only when the index is past size, and a negative size is reported as a
    // caller error rather than as a bad index.
    if (size < 0) {
      throw IllegalArgumentException("negative size: $size")
    }
    return TextUtil.lenientFormat("%s (%s) must not be greater than size (%s)", desc, index, size)
  }

  /**
   * Stays null until the first getTrendingUpIcon call, which stores the built icon here so later
   * calls reuse it.
   */
  var trendingUpIcon: ImageVector? = null

  fun getTrendingUpIcon(): ImageVector {
    trendingUpIcon?.let { return it }

    // The 24 by 24 viewport matches the 24dp default size, so one path unit equals one dp.
    // autoMirror flips the drawing in right-to-left layouts.
    val icon = ImageVector.Builder(
      name = "AutoMirrored.Outlined.TrendingUp",
      defaultWidth = 24.dp,
      defaultHeight = 24.dp,
      viewportWidth = 24f,
      viewportHeight = 24f,
      autoMirror = true
    ).apply {
      path(
        fill = SolidColor(Color.Black),
        pathFillType = PathFillType.NonZero
      ) {
        moveTo(16f, 6f)
        lineToRelative(2.29f, 2.29f)
        lineToRelative(-4.88f, 4.88f)
        lineToRelative(-4f, -4f)
        lineTo(2f, 16.59f)
        lineTo(3.41f, 18f)
        lineToRelative(6f, -6f)
        lineToRelative(4f, 4f)
        lineToRelative(6.3f, -6.29f)
        lineTo(22f, 12f)
        verticalLineTo(6f)
        horizontalLineToRelative(-6f)
        close()
      }
    }.build()

    trendingUpIcon = icon
    return icon
  }

  fun readAssetText(context: Context?, str: String?): String {
    Logger.d("c", "Io getConfigContent, fileName: $str")
    // Null or empty names and a null context return an empty string without touching assets.
    // Because failures also return an empty string, callers cannot tell a missing asset from an
    // empty one.
    if (str == null || TextUtils.isEmpty(str) || context == null) {
      return ""
    }
    val baos = ByteArrayOutputStream()
    var inputStream: InputStream? = null
    try {
      // Checks the name as a filesystem path, not inside the asset tree.
      if (File(str).isDirectory) {
        return ""
      }

      inputStream = context.assets.open(str)
      // Copies in 8192-byte chunks until read returns -1, then decodes the whole buffer as UTF-8.
      val cache = ByteArray(8192)
      while (true) {
        val i = inputStream.read(cache)
        if (i == -1) {
          break
        }
        baos.write(cache, 0, i)
      }
      baos.flush()
      return baos.toString("UTF-8")
    } catch (e: IOException) {
      Logger.w("c", "local config file is not exist.filename is {%s}", str)
    } finally {
      // Runs on every path, including the early directory return, when inputStream is still null.
      IoUtils.closeSecure(baos)
      IoUtils.closeSecure(inputStream)
    }
    return ""
  }

  // Suspends until the lifecycle has reached at least STARTED.
  suspend fun Lifecycle.awaitStarted() {
    // When the state is already STARTED or RESUMED, this returns without registering an observer.
    if (currentState >= Lifecycle.State.STARTED) return

    // Kept outside the suspend block so the finally clause can unregister the observer whether the
    // wait ends normally or by cancellation.
    var observer: LifecycleObserver? = null
    try {
      suspendCancellableCoroutine<Unit> { continuation ->
        val startedObserver = StartedObserver(continuation)
        observer = startedObserver
        // The coroutine stays suspended until the continuation handed to StartedObserver is
        // resumed or the caller is cancelled.
        addObserver(startedObserver)
      }
    } finally {
      observer?.let { removeObserver(it) }
    }
  }

}
