package app.player2

import E2.e_2
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.brands.state.WinnersViewModel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.Paths
import onboarding.FilterStateHolder

private var emojiEventsCache: ImageVector? = null

/** Packs [x] into the high 32 bits of a long, leaving the low half zero. */
fun packXWithZeroY(x: Int): Long = (x.toLong() shl 32) or (0L and 0xffffffffL)

/** Whether [position] (packed root coordinates) lies within the bounds of [node]. */
fun isPositionInsideNode(node: L0.f_2, position: Long): Boolean {
    if (node.a_3.d0) {
        val coordinator = h1.f_2.x(node).u0.c
        if (coordinator.E0.d0) {
            // The origin comes back packed as two float bit patterns, x in the high 32 bits and y
            // in the low. The size is packed as two ints, width high and height low.
            val origin = coordinator.Q(0L)
            val left = Float.fromBits((origin shr 32).toInt())
            val top = Float.fromBits((origin and 0xffffffffL).toInt())
            val size = node.g0
            val bottom = (size and 0xffffffffL).toInt() + top
            val x = Float.fromBits((position shr 32).toInt())
            // Both edges count as inside. With origin (10, 20) and size 100 x 50, x may be 10..110
            // and y 20..70.
            if (left <= x && x <= (size shr 32).toInt() + left) {
                val y = Float.fromBits((position and 0xffffffffL).toInt())
                if (top <= y && y <= bottom) {
                    return true
                }
            }
        }
    }
    // Any failed check along the way ends here with false.
    return false
}

/** Walks up the view tree, including disjoint parents, looking for the owner stored in the tag. */
fun View.findTaggedOwner(): e_2? {
    var view: View? = this
    // The nearest view carrying the tag wins, so a tag lower in the tree shadows one further up.
    while (view != null) {
        val owner = view.getTag(2131296490) as? e_2
        if (owner != null) {
            return owner
        }
        val parent = g.a_2.l(view)
        // A parent that is not a View ends the walk, and the result is null.
        view = parent as? View
    }
    return null
}

fun View.setTaggedOwner(owner: e_2?) {
    setTag(2131296490, owner)
}

fun getEmojiEventsIcon(): ImageVector {
    // Built on first call, then every later call returns the same instance.
    emojiEventsCache?.let { return it }
    return ImageVector.Builder(
        name = "Outlined.EmojiEvents",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = false
    ).path(fill = SolidColor(Color.Black)) {
        moveTo(19f, 5f)
        horizontalLineToRelative(-2f)
        verticalLineTo(3f)
        horizontalLineTo(7f)
        verticalLineToRelative(2f)
        horizontalLineTo(5f)
        curveTo(3.9f, 5f, 3f, 5.9f, 3f, 7f)
        verticalLineToRelative(1f)
        curveToRelative(0f, 2.55f, 1.92f, 4.63f, 4.39f, 4.94f)
        curveToRelative(0.63f, 1.5f, 1.98f, 2.63f, 3.61f, 2.96f)
        verticalLineTo(19f)
        horizontalLineTo(7f)
        verticalLineToRelative(2f)
        horizontalLineToRelative(10f)
        verticalLineToRelative(-2f)
        horizontalLineToRelative(-4f)
        verticalLineToRelative(-3.1f)
        curveToRelative(1.63f, -0.33f, 2.98f, -1.46f, 3.61f, -2.96f)
        curveTo(19.08f, 12.63f, 21f, 10.55f, 21f, 8f)
        verticalLineTo(7f)
        curveTo(21f, 5.9f, 20.1f, 5f, 19f, 5f)
        close()
        moveTo(5f, 8f)
        verticalLineTo(7f)
        horizontalLineToRelative(2f)
        verticalLineToRelative(3.82f)
        curveTo(5.84f, 10.4f, 5f, 9.3f, 5f, 8f)
        close()
        moveTo(12f, 14f)
        curveToRelative(-1.65f, 0f, -3f, -1.35f, -3f, -3f)
        verticalLineTo(5f)
        horizontalLineToRelative(6f)
        verticalLineToRelative(6f)
        curveTo(15f, 12.65f, 13.65f, 14f, 12f, 14f)
        close()
        moveTo(19f, 8f)
        curveToRelative(0f, 1.3f, -0.84f, 2.4f, -2f, 2.82f)
        verticalLineTo(7f)
        horizontalLineToRelative(2f)
        verticalLineTo(8f)
        close()
    }.build().also { emojiEventsCache = it }
}

@Composable
fun AuthScreen(
    onFinished: () -> Unit,
    viewModel: FilterStateHolder = viewModel()
) {
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    // Keyed on shouldShow, so onFinished runs each time it turns false, including when it starts
    // false.
    LaunchedEffect(state.shouldShow) { if (!state.shouldShow) onFinished() }
    // Nothing is drawn once shouldShow is false, even before the effect has run.
    if (!state.shouldShow) {
        return
    }
    AuthContent(
        state = state,
        onSkip = viewModel::onSkip,
        onHaveAccount = viewModel::onHaveAccount,
        onPrimaryAction = viewModel::onPrimaryAction,
        onPageChanged = viewModel::onPageChanged,
        modifier = Modifier,
    )
}

fun getCropUri(context: Context, file: File): Uri {
    // FileProvider throws if no provider matches this authority or the file lies outside its
    // paths. That failure starts the fallbacks below.
    val authority = context.packageName + ".cropper.fileprovider"
    return try {
        FileProvider.getUriForFile(context, authority, file)
    } catch (e: Exception) {
        try {
            Log.e("AIC", e.message.toString())
            Log.w(
                "AIC",
                "ANR Risk -- Copying the file the location cache to avoid 'external-files-path' bug for N+ devices"
            )
            val folder = File(context.cacheDir, "CROP_LIB_CACHE")
            // The copy keeps the original name, so a same-named file already in this folder is
            // overwritten.
            val newFile = File(folder, file.name)
            var inp: InputStream? = null
            var out: OutputStream? = null

            try {
                inp = FileInputStream(file)
                out = FileOutputStream(newFile)
                inp.copyTo(out)
                FileProvider.getUriForFile(context, authority, newFile)
            } catch (e2: Exception) {
                Log.e("AIC", e2.message.toString())
                val builder = StringBuilder()
                builder.append("content://")
                builder.append(authority)
                builder.append("/files/my_images/")
                Files.createDirectories(Paths.get(builder.toString()))
                Uri.parse(builder.toString() + file.name)
            } finally {
                // Both streams are closed whether the copy succeeded or not.
                inp?.close()
                out?.close()
            }
        } catch (e4: Exception) {
            Log.e("AIC", e4.message.toString())
            if (Build.VERSION.SDK_INT < 29) {
                val externalCacheDir = context.externalCacheDir
                if (externalCacheDir != null) {
                    try {
                        // File(parent, child) appends the absolute path, so /data/a.jpg becomes
                        // <externalCache>/data/a.jpg.
                        return Uri.fromFile(File(externalCacheDir.path, file.absolutePath))
                    } catch (ee: Exception) {
                        Log.e("AIC", ee.message.toString())
                    }
                }
            }
            // This is the last resort, a plain file URI to the original file.
            Uri.fromFile(file)
        }
    }
}
