/*
 * Runs one of twenty-nine small zero-argument actions, picked by the integer kind, against a
 * payload cast to the type that action expects, and lets the whole object be passed around as an
 * a_2 and run later through a(). Most branches make a single call on the payload. A few carry real
 * logic: draining pending callbacks under a lock, cancelling scheduled jobs before running
 * work-database statements, decoding a bitmap with subsampling, density scaling and EXIF
 * orientation, and rendering an SVG document into a bitmap. Side-effect branches return Unit, and
 * every other kind treats the payload as a list and returns its size.
 */
package app.dispatch

import A.j
import F0.l_2
import G0.v_2
import G0.w_2
import Q2.q_2
import R8.A_2
import W1.v0_2
import android.app.job.JobInfo
import android.app.job.JobScheduler
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.RectF
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.os.SystemClock
import android.provider.MediaStore
import android.util.Log
import androidx.lifecycle.W_2
import androidx.lifecycle.j0_2
import androidx.work.impl.WorkDatabase_Impl
import b.B_2
import b.z_2
import c.n_2
import com.quavevex.gam_iran.MainActivity
import com.quavevex.gam_iran.core.activity_recognition.gms.GmsActivityRecognitionReceiver
import com.quavevex.gam_iran.core.activity_recognition.hms.HmsActivityRecognitionReceiver
import com.quavevex.gam_iran.core.profile.ProfileAvatarLog
import e3.u_2
import feedback.FeedbackRefreshTask
import feedback.FeedbackViewModel
import app.health.ui.UserFeedbackUiState
import app.ui.home.openUpdatePage
import i.F_2
import java.io.File
import java.util.Stack
import java.util.concurrent.Callable
import java.util.concurrent.CancellationException
import l8.a_2
import status.LoadStatus
import v3.J0_2
import v3.T_2
import v3.U_2
import v3.x0_2
import v3.z0_2
import w0.f0_2
import w0.s0_2
import w0.y0_2
import x2.D_2

/**
 * Runs one of several small zero-argument tasks, selected by [kind], on [payload].
 */
class DispatchTask(val kind: Int, val payload: Any?) : a_2 {

    /**
     * Dispatches on kind. The payload must match the type the chosen branch casts to, or the cast
     * throws ClassCastException. Only the two decoding branches catch throwables, and they rethrow
     * them after passing the source and the error to c6.d_2.e.
     */
    override fun a(): Any? {
        when (kind) {
            0 -> {
                val record = ScreenTimingTracker.markVisible(payload as String)
                // pausedAt is stamped only while it is still null, so repeated calls keep the
                // first elapsedRealtime reading instead of moving it forward.
                if (record.pausedAt == null) record.pausedAt = SystemClock.elapsedRealtime()
                return Unit
            }
            1 -> {
                val vm = payload as C1.b_2
                val state = vm.c.value as O0.e_2
                // Returns null when state.a equals the fixed sentinel value or when O0.e_2.e
                // reports it; otherwise returns the result of vm.a.b for that value.
                return if (state.a == 9205357640488583168L || O0.e_2.e(state.a)) null else vm.a.b(state.a)
            }
            2 -> {
                val receiver = payload as E2.e_2
                receiver.i().b(E2.b_2(receiver, 0))
                return Unit
            }
            3 -> {
                val vm = payload as n_2
                ProfileAvatarLog.step("select", "opening gallery picker")
                val photoPickerOnly = g.d_2.a
                val inputType = g.c_2.a
                if (Build.VERSION.SDK_INT >= 33 || Build.VERSION.SDK_INT >= 30 && v0_2.D() >= 2) {
                    MediaStore.getPickImagesMaxLimit()
                }
                val imageId = g.b_2.a
                if (Build.VERSION.SDK_INT >= 33 || Build.VERSION.SDK_INT >= 30 && v0_2.D() >= 2) {
                    MediaStore.getPickImagesMaxLimit()
                }
                val input = f.i_2()
                input.a = inputType
                if (Build.VERSION.SDK_INT >= 33 || Build.VERSION.SDK_INT >= 30 && v0_2.D() >= 2) {
                    MediaStore.getPickImagesMaxLimit()
                }
                input.a = photoPickerOnly
                input.b = imageId
                // The picker input is built from the values read from g.d_2 and g.b_2 and handed
                // to vm.i, after the log step has been recorded.
                vm.i(input)
                return Unit
            }
            4 -> {
                val cdelegate = payload as F0.c_2
                val property = cdelegate.a
                val delegate = cdelegate.d
                    ?: throw IllegalArgumentException("Value should be initialized")
                return property.d(cdelegate, delegate)
            }
            5 -> {
                val ac = payload as l_2
                val dst = g6.b_2.f(*arrayOf<X7.h_2>())
                ac.b.n(dst)
                // ac.b.n fills a freshly created empty container; an empty result is reported as
                // null rather than as an empty container.
                return if (dst.isEmpty()) null else dst
            }
            6 -> {
                val rc = payload as w_2
                // Each pass takes the lock on rc.g and drains only while the rc.c flag is clear.
                // Because the lock is reentrant, the flag is what stops a nested call on the same
                // thread from draining the same entries again. The loop repeats for as long as
                // rc.c() returns true.
                while (true) {
                    synchronized(rc.g) {
                        if (!rc.c) {
                            rc.c = true
                            try {
                                val pending = rc.f
                                val items = pending.a
                                // Walks the first pending.c entries. For each one, it calls
                                // entry.a on every element whose slot in entry.g is marked
                                // occupied, then calls anchors.b().
                                for (i in 0 until pending.c) {
                                    val entry = items[i] as v_2
                                    val anchors = entry.g
                                    val name = entry.a
                                    val elements = anchors.b
                                    val slots = anchors.a
                                    val mask = slots.size
                                    // The last word of slots is never scanned, so a slot array of
                                    // fewer than two words has nothing to visit.
                                    var scan = mask - 2
                                    if (scan >= 0) {
                                        var block = 0
                                        while (true) {
                                            var word = slots[block]
                                            // A block whose computed value equals the mask
                                            // constant is skipped without reading its bytes.
                                            val eq = ((word.inv() shl 7) and word) and -9187201950435737472L
                                            if (eq != -9187201950435737472L) {
                                                // (block - scan).inv() ushr 31 is 0 for every block
                                                // before scan and 1 for the block equal to scan.
                                                // With scan 2, blocks 0 and 1 examine 8 byte slots
                                                // and block 2 examines 7.
                                                val slotsPerBlock = (((block - scan).inv()) ushr 31).let { 8 - it }
                                                for (partial in 0 until slotsPerBlock) {
                                                    // A low byte below 128 marks a full slot, and its
                                                    // element index is block*8 plus the byte position.
                                                    // For example, byte 3 of block 2 maps to index 19.
                                                    // The word shifts right by 8 to expose the next
                                                    // byte.
                                                    if ((word and 255.toLong()) < 128L) {
                                                        val index = (block shl 3) + partial
                                                        name.invoke(elements[index])
                                                    }
                                                    word = word shr 8
                                                }
                                                // A block with fewer than 8 slots can only be the
                                                // last one, so the scan stops there.
                                                if (slotsPerBlock != 8) break
                                            }
                                            if (block == scan) break
                                            block++
                                        }
                                    }
                                    anchors.b()
                                }
                            } finally {
                                // Clearing the flag in finally lets later passes drain again even
                                // when a callback throws.
                                rc.c = false
                            }
                        }
                    }
                    // This check runs outside the lock. While it returns true, the whole drain
                    // pass runs again.
                    if (!rc.c()) break
                }
                return Unit
            }
            7 -> {
                val builder = payload as J2.g_2
                // When a name is set and builder.d is true, the database file is placed under the
                // no-backup files directory and its absolute path is passed. Otherwise builder.b
                // is passed unchanged, including when it is null.
                val factory = if (builder.b != null && builder.d) {
                    val path = File(builder.a.getNoBackupFilesDir(), builder.b)
                    J2.f_2(builder.a, path.absolutePath, j(20), builder.c, builder.U)
                } else {
                    J2.f_2(builder.a, builder.b, j(20), builder.c, builder.U)
                }
                // Write-ahead logging on the created helper follows builder.W.
                factory.setWriteAheadLoggingEnabled(builder.W)
                return factory
            }
            8 -> {
                val helper = payload as Q2.m_2
                Z2.a_2.a(helper)
                return Unit
            }
            9 -> {
                val worker = payload as q_2
                val workManager = worker.c
                if (Build.VERSION.SDK_INT >= 34) {
                    T2.a_2.b(worker.a).cancelAll()
                }
                // Every job returned by T2.c_2.d for this context is cancelled by id; a null or
                // empty list skips the loop.
                val scheduler = worker.a.getSystemService("jobscheduler") as JobScheduler
                val existing = T2.c_2.d(worker.a, scheduler)
                if (existing != null && existing.isNotEmpty()) {
                    val iter = existing.iterator()
                    while (iter.hasNext()) {
                        T2.c_2.c(scheduler, (iter.next() as JobInfo).getId())
                    }
                }
                val query = workManager.C()
                val roomDb = query.a as WorkDatabase_Impl
                // The order is fixed: roomDb.b(), then roomDb.c(), then st.d() and roomDb.v().
                // roomDb.r() sits in a finally so it runs even if st.d() throws, and dao.d(st) in
                // the outer finally runs in every case.
                roomDb.b()
                val dao = query.n as Y2.d_2
                val st = dao.a()
                try {
                    roomDb.c()
                    try {
                        st.d()
                        roomDb.v()
                    } finally {
                        roomDb.r()
                    }
                } finally {
                    dao.d(st)
                }
                // Q2.h_2.b is reached only when the statement work completed without throwing.
                Q2.h_2.b(worker.b, workManager, worker.e)
                return Unit
            }
            10 -> {
                val router = payload as V6.d_2
                // A pending destination in router.c is consumed only when g.a_2.j returns 0 for
                // it. Any other result leaves it stored for a later call.
                router.c?.let { dest ->
                    if (g.a_2.j(router.a, dest) == 0) {
                        router.c = null
                        router.a(dest, true)
                    }
                }
                return Unit
            }
            11 -> {
                val controller = payload as V6.f_2
                // Nothing happens while controller.g is false.
                if (!controller.g) return Unit
                controller.i?.let { dest ->
                    if (g.a_2.j(controller.a, dest) == 0) {
                        controller.i = null
                        controller.b(dest, true)
                        return Unit
                    }
                }
                controller.c()
                if (controller.g) {
                    if (controller.h) {
                        controller.h = false
                    }
                    // This point is reached after controller.c(), with g still true. An empty c
                    // leads to a(), and d() runs only when both the j_2 value and the pending i
                    // are null.
                    if (controller.c.isEmpty()) {
                        controller.a()
                    } else if (controller.j_2.value == null && controller.i == null) {
                        controller.d()
                    }
                }
                return Unit
            }
            12 -> {
                openUpdatePage(payload as Context)
                return Unit
            }
            13 -> {
                val owner = payload as j0_2
                return W_2.g(owner)
            }
            14 -> {
                val activity = payload as B_2
                return z_2(activity)
            }
            15 -> {
                val scroll = payload as d3.n_2
                // The current h0 value is cast, so a value of another type throws
                // ClassCastException.
                return scroll.h0.value as n3.i_2
            }
            16 -> {
                val job = payload as e3.e_2
                val options = BitmapFactory.Options()
                val options2 = job.b
                val options3 = job.a
                val sourceResult = options3.i()
                val source = e3.b_2(sourceResult)
                val bufferedSource = e6.i_2.g(source)
                // The first decode only fills the out fields (size, MIME type, config). It reads
                // through a separate A_2 wrapper, and the full decode further down reads
                // bufferedSource itself.
                options.inJustDecodeBounds = true
                val peekingSource = e6.i_2.g(A_2(bufferedSource))
                BitmapFactory.decodeStream(R8.g_2(peekingSource, 1), null, options)
                (source.c as Exception?)?.let { throw it }
                options.inJustDecodeBounds = false
                val inMimeType = options.outMimeType
                val rotated = job.d

                // Reads the EXIF orientation from a peeked copy of the source.
                fun readExifData(): e3.j {
                    val exif = h2.g_2(e3.k_2(R8.g_2(e6.i_2.g(A_2(bufferedSource)), 1)))
                    val orientation = exif.c(1, "Orientation")
                    // Orientation values 2, 4, 5 and 7 mark a mirrored image. Values 3 and 4 give
                    // 180 degrees, 5 and 8 give 270, 6 and 7 give 90, and anything else gives 0;
                    // for example, 7 yields 90 degrees plus a flip.
                    val isFlipped = orientation == 2 || orientation == 7 || orientation == 4 || orientation == 5
                    val degrees = when (exif.c(1, "Orientation")) {
                        3, 4 -> 180
                        5, 8 -> 270
                        6, 7 -> 90
                        else -> 0
                    }
                    return e3.j(degrees, isFlipped)
                }

                // The ordinal of job.d picks the policy: 0 uses e3.j.c, 1 reads EXIF only for MIME
                // types listed in e3.n_2.a, 2 always reads it, and any other ordinal throws
                // E3.b_2.
                val copies = when (rotated.ordinal) {
                    0 -> e3.j.c
                    1 -> if (inMimeType == null || !e3.n_2.a.contains(inMimeType)) e3.j.c else readExifData()
                    2 -> readExifData()
                    else -> throw E3.b_2(0)
                }
                val rotationDegrees = copies.b
                val flipped = copies.a
                (source.c as Exception?)?.let { throw it }
                options.inMutable = false
                val cfg1 = options2.c
                val ctx = options2.a
                val scale = options2.d
                if (cfg1 != null) {
                    options.inPreferredColorSpace = cfg1
                }
                options.inPremultiplied = options2.h
                var configToUse = options2.b
                val transforming = flipped || rotationDegrees > 0
                // A flip or rotation draws a copy through a software Canvas, so a null or HARDWARE
                // config is replaced by ARGB_8888.
                if (transforming && (configToUse == null || configToUse == Bitmap.Config.HARDWARE)) {
                    configToUse = Bitmap.Config.ARGB_8888
                }
                // When options2.g is set, a JPEG that would decode as ARGB_8888 uses RGB_565
                // instead.
                if (options2.g && configToUse == Bitmap.Config.ARGB_8888) {
                    if (options.outMimeType == "image/jpeg") {
                        configToUse = Bitmap.Config.RGB_565
                    }
                }
                // A source that reports RGBA_F16 keeps that config unless HARDWARE was chosen.
                if (options.outConfig == Bitmap.Config.RGBA_F16 && configToUse != Bitmap.Config.HARDWARE) {
                    configToUse = Bitmap.Config.RGBA_F16
                }
                options.inPreferredConfig = configToUse
                val dStream = options3.d()
                // For an e3.q_2 source with the o3.g_2.c scale, sizing is left to density scaling
                // from dStream.b to the display densityDpi, with no subsampling.
                if (dStream is e3.q_2 && scale == o3.g_2.c) {
                    options.inSampleSize = 1
                    options.inScaled = true
                    options.inDensity = dStream.b
                    options.inTargetDensity = ctx.getResources().getDisplayMetrics().densityDpi
                } else {
                    val srcWidth = options.outWidth
                    if (srcWidth > 0) {
                        val srcHeight = options.outHeight
                        if (srcHeight > 0) {
                            // A 90 or 270 degree rotation swaps width and height, so the target
                            // size is compared against the image as it will finally be shown.
                            val widthPx = if (rotationDegrees != 90 && rotationDegrees != 270) srcWidth else srcHeight
                            val heightPx = if (rotationDegrees != 90 && rotationDegrees != 270) srcHeight else srcWidth
                            val precision = options2.e
                            val requestedWidth = if (scale == o3.g_2.c) widthPx else r3.d_2.d(scale.a, precision)
                            val requestedHeight = if (scale == o3.g_2.c) heightPx else r3.d_2.d(scale.b, precision)
                            // Each ratio is rounded down to a power of two. A 4000 width against a
                            // 1000 request gives 4; 1500 against 1000 gives 1.
                            val widthSampleSize = Integer.highestOneBit(widthPx / requestedWidth)
                            val heightSampleSize = Integer.highestOneBit(heightPx / requestedHeight)
                            // Ordinal 0 takes the smaller factor here and the larger residual
                            // scale below, and ordinal 1 does the opposite. Any other ordinal
                            // throws E3.b_2.
                            var inSampleSize = when (precision.ordinal) {
                                0 -> Math.min(widthSampleSize, heightSampleSize)
                                1 -> Math.max(widthSampleSize, heightSampleSize)
                                else -> throw E3.b_2(0)
                            }
                            // A request larger than the source produces a ratio of 0, which
                            // highestOneBit leaves at 0, so it is raised to 1.
                            if (inSampleSize < 1) {
                                inSampleSize = 1
                            }
                            options.inSampleSize = inSampleSize
                            val inSampleSizeF = inSampleSize.toDouble()
                            // This is the scale left over after subsampling. For widthPx 4000,
                            // inSampleSize 4 and requestedWidth 800, the subsampled width is 1000
                            // and the factor is 0.8.
                            val scaledWidth = requestedWidth / (widthPx.toDouble() / inSampleSizeF)
                            val scaledHeight = requestedHeight / (heightPx.toDouble() / inSampleSizeF)
                            var finalScale = when (precision.ordinal) {
                                0 -> Math.max(scaledWidth, scaledHeight)
                                1 -> Math.min(scaledWidth, scaledHeight)
                                else -> throw E3.b_2(0)
                            }
                            // With options2.f set, the result is never enlarged beyond its
                            // subsampled size.
                            if (options2.f && finalScale > 1.0) {
                                finalScale = 1.0
                            }
                            val hasFinalScale = finalScale == 1.0
                            options.inScaled = !hasFinalScale
                            if (!hasFinalScale) {
                                // The factor is carried as the ratio inTargetDensity/inDensity,
                                // with Integer.MAX_VALUE as one side to keep precision. For 0.8,
                                // inDensity is MAX_VALUE and inTargetDensity is about 0.8 times
                                // MAX_VALUE.
                                if (finalScale > 1.0) {
                                    options.inDensity = n8.a_2.g(Integer.MAX_VALUE / finalScale)
                                    options.inTargetDensity = Integer.MAX_VALUE
                                } else {
                                    options.inDensity = Integer.MAX_VALUE
                                    options.inTargetDensity = n8.a_2.g(Integer.MAX_VALUE * finalScale)
                                }
                            }
                        } else {
                            // Unknown dimensions (0 or less after the bounds pass) fall back to a
                            // full-size, unscaled decode.
                            options.inSampleSize = 1
                            options.inScaled = false
                        }
                    } else {
                        options.inSampleSize = 1
                        options.inScaled = false
                    }
                }
                val baseBitmap = try {
                    // The full decode reads bufferedSource. On any throwable, the source and the
                    // error go to c6.d_2.e before the rethrow; on success, the source is closed
                    // just after.
                    BitmapFactory.decodeStream(R8.g_2(bufferedSource, 1), null, options)
                } catch (thrown: Throwable) {
                    c6.d_2.e(bufferedSource, thrown)
                    throw thrown
                }
                bufferedSource.close()
                (source.c as Exception?)?.let { throw it }
                if (baseBitmap == null) {
                    throw IllegalStateException("BitmapFactory returned a null bitmap. Often this means BitmapFactory could not decode the image data read from the input source (e.g. network, disk, or memory) as it's not encoded as a valid image format.")
                }
                // The bitmap density is set to the display's, so the BitmapDrawable built from
                // these resources draws it at its pixel size.
                baseBitmap.setDensity(ctx.getResources().getDisplayMetrics().densityDpi)
                val rotated2 = if (flipped || rotationDegrees > 0) {
                    // The flip and rotation pivot on the bitmap centre. Mapping the original
                    // bounds through the matrix gives an offset that is then translated away. For
                    // a 100x50 bitmap turned 90 degrees about (50,25), the bounds map to left 25
                    // and top -25, so the matrix shifts by (-25, 25).
                    val matrix = Matrix()
                    val translateX = baseBitmap.getWidth().toFloat() / 2.0f
                    val translateY = baseBitmap.getHeight().toFloat() / 2.0f
                    if (flipped) {
                        matrix.postScale(-1.0f, 1.0f, translateX, translateY)
                    }
                    if (rotationDegrees > 0) {
                        matrix.postRotate(rotationDegrees.toFloat(), translateX, translateY)
                    }
                    val mappedRect = RectF(0.0f, 0.0f, baseBitmap.getWidth().toFloat(), baseBitmap.getHeight().toFloat())
                    matrix.mapRect(mappedRect)
                    val dx = mappedRect.left
                    if (dx != 0.0f || mappedRect.top != 0.0f) {
                        matrix.postTranslate(-dx, -mappedRect.top)
                    }
                    // A 90 or 270 degree turn swaps the output dimensions, and a missing source
                    // config falls back to ARGB_8888.
                    val outputBitmap = if (rotationDegrees != 90 && rotationDegrees != 270) {
                        Bitmap.createBitmap(baseBitmap.getWidth(), baseBitmap.getHeight(), baseBitmap.getConfig() ?: Bitmap.Config.ARGB_8888)
                    } else {
                        Bitmap.createBitmap(baseBitmap.getHeight(), baseBitmap.getWidth(), baseBitmap.getConfig() ?: Bitmap.Config.ARGB_8888)
                    }
                    Canvas(outputBitmap).drawBitmap(baseBitmap, matrix, e3.m_2.a)
                    // The decoded bitmap is recycled once it has been drawn, so only the
                    // transformed copy is returned.
                    baseBitmap.recycle()
                    outputBitmap
                } else {
                    baseBitmap
                }
                // The flag is true when the decode was subsampled or density-scaled.
                return e3.g_2(
                    BitmapDrawable(ctx.getResources(), rotated2),
                    options.inSampleSize > 1 || options.inScaled
                )
            }
            17 -> {
                val params = payload as u_2
                val sourceResult_ = params.a.i()
                // F_2.n parses the whole source. On failure, the source and the error go to
                // c6.d_2.e and the error is rethrown; otherwise the source is closed.
                val document = try {
                    F_2.n(sourceResult_.l0())
                } catch (thrown: Throwable) {
                    c6.d_2.e(sourceResult_, thrown)
                    throw thrown
                }
                sourceResult_.close()
                val svgDoc = document.b as U_2?
                    ?: throw IllegalArgumentException("SVG document is empty")
                val viewBox = svgDoc.o
                val viewBoxRectF = if (viewBox == null) {
                    null
                } else {
                    RectF(viewBox.b, viewBox.c, viewBox.g(), viewBox.h())
                }
                // The intrinsic size comes from the view box when one is set, otherwise from
                // document.i().
                val originalWidth = if (viewBoxRectF != null) {
                    viewBoxRectF.width()
                } else {
                    if (document.b == null) {
                        throw IllegalArgumentException("SVG document is empty")
                    }
                    document.i().d
                }
                val originalHeight = if (viewBoxRectF != null) {
                    viewBoxRectF.height()
                } else {
                    if (document.b == null) {
                        throw IllegalArgumentException("SVG document is empty")
                    }
                    document.i().e
                }
                val options = params.b
                val scale = options.d
                val widthFromOptions: Float
                val heightFromOptions: Float
                // With the o3.g_2.c scale, the SVG's own size is used, with 512 for any side that
                // is 0 or less.
                if (scale == o3.g_2.c) {
                    heightFromOptions = if (originalHeight > 0.0f) originalHeight else 512.0f
                    widthFromOptions = if (originalWidth > 0.0f) originalWidth else 512.0f
                } else {
                    val precision = options.e
                    widthFromOptions = c6.a_2.h(scale.a, precision)
                    heightFromOptions = c6.a_2.h(scale.b, precision)
                }
                val outputW: Int
                val outputH: Int
                // When the intrinsic size is known, one uniform factor keeps the aspect ratio.
                // Requesting 200x200 for a 100x50 document gives ratios 2 and 4, so ordinal 0
                // yields 400x200 and ordinal 1 yields 200x100; any other ordinal throws E3.b_2.
                if (originalWidth > 0.0f && originalHeight > 0.0f) {
                    val prec2 = options.e
                    val widthScale = widthFromOptions / originalWidth
                    val heightScale = heightFromOptions / originalHeight
                    val scaleF = when (prec2.ordinal) {
                        0 -> Math.max(widthScale, heightScale)
                        1 -> Math.min(widthScale, heightScale)
                        else -> throw E3.b_2(0)
                    }
                    outputW = (scaleF * originalWidth).toInt()
                    outputH = (scaleF * originalHeight).toInt()
                } else {
                    outputW = n8.a_2.h(widthFromOptions)
                    outputH = n8.a_2.h(heightFromOptions)
                }
                // With no view box, one is built from the intrinsic size, so the 100% width and
                // height set next stretch the content over the whole bitmap.
                if (viewBoxRectF == null && originalWidth > 0.0f && originalHeight > 0.0f) {
                    val svgDocCasted = document.b as U_2?
                        ?: throw IllegalArgumentException("SVG document is empty")
                    svgDocCasted.o = O0.a_2(0.0f, 0.0f, originalWidth, originalHeight)
                }
                val svgDocCasted2 = document.b as U_2?
                    ?: throw IllegalArgumentException("SVG document is empty")
                svgDocCasted2.r = J0_2.s("100%")
                val svgDocCasted3 = document.b as U_2?
                    ?: throw IllegalArgumentException("SVG document is empty")
                svgDocCasted3.s = J0_2.s("100%")
                // A HARDWARE or null config is replaced by ARGB_8888, because the bitmap is drawn
                // into through a Canvas.
                val config = options.b
                val outBitmap = Bitmap.createBitmap(
                    outputW,
                    outputH,
                    config?.let { if (it == Bitmap.Config.HARDWARE) null else it } ?: Bitmap.Config.ARGB_8888
                )
                if (options.l.a["coil#css"] != null) {
                    throw ClassCastException()
                }
                val canvas = Canvas(outBitmap)
                val canvasRect = O0.a_2(0.0f, 0.0f, canvas.width.toFloat(), canvas.height.toFloat())
                // The renderer's state stacks are prepared before the root is drawn. A null root
                // only logs a warning and leaves the new bitmap undrawn.
                val renderer = z0_2(0)
                renderer.b = canvas
                renderer.c = document
                val svgRootCheck = document.b as U_2?
                if (svgRootCheck == null) {
                    Log.w("SVGAndroidRenderer", "Nothing to render. Document is empty.")
                } else {
                    val intrinsicSize = svgRootCheck.o
                    val intrinsicRatio = svgRootCheck.n
                    renderer.d = x0_2()
                    renderer.e = Stack<Any>()
                    renderer.e0(renderer.d as x0_2, T_2.a())
                    val rootState = renderer.d as x0_2
                    rootState.f = null
                    rootState.h = false
                    @Suppress("UNCHECKED_CAST")
                    (renderer.e as Stack<Any?>).push(x0_2(rootState))
                    renderer.g_3 = Stack<Any>()
                    renderer.f = Stack<Any>()
                    svgRootCheck.d?.let { flag ->
                        (renderer.d as x0_2).h = flag
                    }
                    renderer.a0()
                    // The viewport starts at the canvas bounds. The root's width and height, the
                    // 100% values set above, are resolved against it before renderer.O receives
                    // the root, the viewport, the view box and n.
                    val viewport = O0.a_2(canvasRect)
                    svgRootCheck.r?.let { w ->
                        viewport.d = w.b(renderer, viewport.d)
                    }
                    svgRootCheck.s?.let { h ->
                        viewport.e = h.b(renderer, viewport.e)
                    }
                    renderer.O(svgRootCheck, viewport, intrinsicSize, intrinsicRatio)
                    renderer.Z()
                }
                // This branch always reports true for the flag.
                return e3.g_2(
                    BitmapDrawable(options.a.getResources(), outBitmap),
                    true
                )
            }
            18 -> {
                val recomposerFrameClock = payload as f0_2
                return recomposerFrameClock.h()
            }
            19 -> {
                val vm = payload as FeedbackViewModel
                val state = vm.uiState.value as UserFeedbackUiState
                // A refresh is launched only when id is above 0, t8.f_2.S returns false for the
                // text, and no load is already in progress. This keeps a second request from
                // starting while one is running.
                if (state.id > 0 && !t8.f_2.S(state.text) && state.status != LoadStatus.Loading) {
                    v8.w_2.t(W_2.h(vm), null, null, FeedbackRefreshTask(vm, state, null), 3)
                }
                return Unit
            }
            20 -> {
                val activity = payload as MainActivity
                activity.setTheme(2131820815)
                activity.n()
                return Unit
            }
            21 -> {
                val gms = payload as GmsActivityRecognitionReceiver
                return GmsActivityRecognitionReceiver.a(gms)
            }
            22 -> {
                // Returns the payload unchanged.
                return payload
            }
            23 -> {
                val hms = payload as HmsActivityRecognitionReceiver
                return HmsActivityRecognitionReceiver.a(hms)
            }
            24 -> {
                val recomposerClock = payload as y0_2
                // Under the lock on b, the awaiter is taken and the state is checked. Once the
                // state is at or below ShuttingDown, a CancellationException whose cause is the
                // stored d is thrown instead.
                val result = synchronized(recomposerClock.b) {
                    val awaiter = recomposerClock.t()
                    if ((recomposerClock.t.value as s0_2) <= s0_2.ShuttingDown) {
                        val stored = recomposerClock.d
                        val cancellation = CancellationException("Recomposer shutdown; frame clock awaiter will never resume")
                        cancellation.initCause(stored)
                        throw cancellation
                    }
                    awaiter
                }
                // The awaiter is resumed outside the lock, and only when t() returned one.
                if (result != null) {
                    result.resumeWith(Result.success(Unit))
                }
                return Unit
            }
            25 -> {
                (payload as a_2).a()
                return Unit
            }
            26 -> {
                (payload as Runnable).run()
                return Unit
            }
            27 -> {
                return (payload as Callable<*>).call()
            }
            28 -> {
                return (payload as D_2).b()
            }
            else -> {
                @Suppress("UNCHECKED_CAST")
                val list = payload as List<Any?>
                return list.size
            }
        }
    }
}
