/*
 * Offers shared helpers: a small fixed-size daemon thread pool, conversion of any Drawable into a
 * Bitmap scaled toward a requested size, and lazily created process-wide instances of four service
 * objects. The Drawable conversion first tries to hand back an existing bitmap unchanged, and only
 * otherwise allocates a new bitmap and draws into it. Each singleton getter returns the stored
 * instance if present; otherwise it takes a lock on the class and creates the instance only if it
 * is still absent, so concurrent first callers don't each build one.
 */
package app.common

import analytics.PreferenceToggle
import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clipToBounds
import androidx.compose.ui.draw.paint
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.Dp
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import bitmaps.toPx
import eventlist.EventListViewModel
import imaging.ImageSize
import imaging.StepSummaryDao
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import kotlin.math.roundToInt
import kotlin.reflect.KClass
import services.MainHandler
import services.PrimarySingleton
import services.SecondarySingleton
import services.TertiarySingleton
import app.util.UiUtils
import support.DismissibleSheet
import support.collectAsLifecycleState
import support.computeSizeMultiplier
import support.rememberProfileActionHolder
import app.theme.AppDimens
import app.theme.appColors
import threading.DaemonThreadFactory

/**
 * Pool size is processors minus one, clamped to 2..4: with 8 processors min(7, 4) gives 4 threads,
 * and with 2 processors min(1, 4) gives 1, raised to 2.
 */
fun createThreadPoolExecutor(defaultExceptionHandler: Boolean): ExecutorService {
    val c = DaemonThreadFactory(defaultExceptionHandler)
    val maxPoolSize = Runtime.getRuntime().availableProcessors()
    return Executors.newFixedThreadPool(Math.max(2, Math.min(maxPoolSize - 1, 4)), c)
}

fun drawableToBitmap(
    drawable: Drawable,
    config: Bitmap.Config?,
    size: StepSummaryDao,
    scale: ImageSize,
    allowInexactSize: Boolean
): Bitmap {
    // Reuse the existing bitmap when its config already matches and its size fits
    if (drawable is BitmapDrawable) {
        val bitmap = drawable.bitmap
        // A null or HARDWARE config is compared as ARGB_8888, the same config the fallback path
        // allocates, so the fast path only returns a bitmap that path could also have produced.
        if (bitmap.config == (if (config != null && config != Bitmap.Config.HARDWARE) config else Bitmap.Config.ARGB_8888)) {
            // With inexact size allowed, a config match alone is enough and the target size is
            // never checked.
            if (allowInexactSize) {
                return bitmap
            }
            // For ORIGINAL the target equals the bitmap's own size; otherwise the requested size
            // is converted to pixels with the given scale.
            val multiplier = computeSizeMultiplier(
                bitmap.width,
                bitmap.height,
                if (size == StepSummaryDao.ORIGINAL) bitmap.width else toPx(size.width, scale),
                if (size == StepSummaryDao.ORIGINAL) bitmap.height else toPx(size.height, scale),
                scale
            )
            // A multiplier of exactly 1.0 means no rescaling is needed, so the existing bitmap is
            // returned as is.
            if (multiplier == 1.0) {
                return bitmap
            }
        }
    }
    val mutate = drawable.mutate()
    // A BitmapDrawable's real pixel size is preferred over its intrinsic size.
    var width = (mutate as? BitmapDrawable)?.bitmap?.width ?: mutate.intrinsicWidth
    // Drawables with no intrinsic size report zero or a negative value, which falls back to 512
    // pixels so createBitmap never gets a non-positive dimension.
    if (width <= 0) {
        width = 512
    }
    var height = (mutate as? BitmapDrawable)?.bitmap?.height ?: mutate.intrinsicHeight
    if (height <= 0) {
        height = 512
    }
    val multiplier = computeSizeMultiplier(
        width,
        height,
        if (size == StepSummaryDao.ORIGINAL) width else toPx(size.width, scale),
        if (size == StepSummaryDao.ORIGINAL) height else toPx(size.height, scale),
        scale
    )
    // The source size is scaled by the multiplier and rounded, e.g. 200 x 150 with multiplier 0.5
    // gives a 100 x 75 bitmap.
    val bitmapWidth = (width * multiplier).roundToInt()
    val bitmapHeight = (multiplier * height).roundToInt()
    val bitmap = Bitmap.createBitmap(
        bitmapWidth,
        bitmapHeight,
        if (config == null || config == Bitmap.Config.HARDWARE) Bitmap.Config.ARGB_8888 else config
    )
    // The current bounds are saved because drawing needs bounds covering the whole new bitmap, and
    // they are put back afterwards so the drawable's placement elsewhere is unchanged.
    val originalBounds = mutate.bounds
    val left = originalBounds.left
    val top = originalBounds.top
    val right = originalBounds.right
    val bottom = originalBounds.bottom
    mutate.setBounds(0, 0, bitmapWidth, bitmapHeight)
    mutate.draw(Canvas(bitmap))
    mutate.setBounds(left, top, right, bottom)
    return bitmap
}

/**
 * The first check skips the lock once the instance exists, and the second check inside the lock
 * stops a thread that waited from replacing an instance another thread has just created.
 */
fun getPrimarySingleton(): PrimarySingleton? {
    if (PrimarySingleton.instance != null) {
        return PrimarySingleton.instance
    }
    synchronized(PrimarySingleton::class.java) {
        if (PrimarySingleton.instance == null) {
            PrimarySingleton.instance = PrimarySingleton(0)
        }
    }
    return PrimarySingleton.instance
}

fun getSecondarySingleton(): SecondarySingleton? {
    if (SecondarySingleton.instance != null) {
        return SecondarySingleton.instance
    }
    synchronized(SecondarySingleton::class.java) {
        if (SecondarySingleton.instance == null) {
            SecondarySingleton.instance = SecondarySingleton(0)
        }
    }
    return SecondarySingleton.instance
}

fun getTertiarySingleton(): TertiarySingleton? {
    if (TertiarySingleton.instance != null) {
        return TertiarySingleton.instance
    }
    synchronized(TertiarySingleton::class.java) {
        if (TertiarySingleton.instance == null) {
            TertiarySingleton.instance = TertiarySingleton()
        }
    }
    return TertiarySingleton.instance
}

/**
 * The instance wraps a Handler bound to the main looper, so work posted through it runs on the
 * main thread whichever thread first calls this.
 */
fun getHandlerSingleton(): MainHandler? {
    if (UiUtils.instance != null) {
        return UiUtils.instance
    }
    synchronized(UiUtils::class.java) {
        if (UiUtils.instance == null) {
            UiUtils.instance = MainHandler(Handler(Looper.getMainLooper()))
        }
    }
    return UiUtils.instance
}
