/*
 * Collects unrelated helpers: an app-op permission check that returns a status code, composables
 * that wrap step progress, an acknowledgement dialog, a clamped progress bar and a drag handle,
 * factories for an image reader holder and a condition set, a content-type to MIME mapping, and a
 * bounds test for a handle position. The methods share no state. The permission check runs in a
 * fixed order: runtime permission, then op lookup, then caller package, then the app-op mode.
 */
package app.util

import android.app.Activity
import android.app.AppOpsManager
import android.content.Context
import android.media.ImageReader
import android.os.Binder
import android.os.Build
import app.compare.ConditionSet
import app.compat.SystemPropertyReader
import app.core.ImageReaderHolder
import app.dispatch.ScreenTimingTracker
import app.errors.NoWhenBranchException
import app.geometry.Rectangle
import app.geometry.Vector2D
import app.layout.mapBoundsToScreen
import app.player2.DragHandle
import app.player2.VideosScreensKt
import app.route.ui.BoxWithConstraintsContent
import app.route.ui.ProgressFill
import app.route.ui.TodayStepsContent
import app.selection.HandleDragObserver
import app.selection.HandleOffsetProvider
import app.selection.HydrationRepository
import app.selection.handleDragGestures
import app.text.HandleDirection
import app.ui.screens2.AppScreens
import app.ui.screens2.ImageType
import app.ui.screens2.OtherType
import app.ui.screens2.WaterTrackerContentType
import permissions2.PermissionResultHandler
import androidx.compose.foundation.layout.c_2
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import okio.ByteString.Companion.toByteString
import java.security.cert.X509Certificate
import java.util.Objects

object UiUtils {
    // Returns 0 when granted, -1 when the permission is denied, -2 when the app op is not allowed.
    fun checkAppOpPermission(
        context: Context,
        permission: String,
        packageName: String?,
        pid: Int,
        uid: Int
    ): Int {
        // A denied runtime permission returns -1 at once, before any app-op lookup.
        return if (context.checkPermission(permission, pid, uid) == -1) {
            -1
        } else {
            // A permission with no matching app op counts as granted once the runtime check has
            // passed.
            val op = AppOpsManager.permissionToOp(permission) ?: return 0
            var callerPackage = packageName
            // With no package given, the first package registered for the uid is used; a uid with
            // no packages is reported as denied (-1).
            if (callerPackage == null) {
                val packageNames = context.packageManager.getPackagesForUid(uid)
                if (packageNames == null || packageNames.isEmpty()) {
                    return -1
                }

                callerPackage = packageNames[0]
            }

            // The self-check path is used only when the uid is this process's own and the package
            // is this app's.
            val op2 = if (android.os.Process.myUid() == uid &&
                Objects.equals(context.packageName, callerPackage)) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    val appOpsManager = context.getSystemService(AppOpsManager::class.java)
                    // On Q and later, the op is checked for the Binder calling uid and, only if
                    // that is allowed, again for the target uid, so both must be MODE_ALLOWED; a
                    // missing AppOpsManager yields MODE_IGNORED and thus -2.
                    var mode = appOpsManager?.checkOpNoThrow(
                        op,
                        Binder.getCallingUid(),
                        callerPackage
                    ) ?: AppOpsManager.MODE_IGNORED

                    if (mode == AppOpsManager.MODE_ALLOWED) {
                        mode = appOpsManager?.checkOpNoThrow(
                            op,
                            uid,
                            callerPackage
                        ) ?: AppOpsManager.MODE_IGNORED
                    }

                    mode
                } else {
                    // noteProxyOpNoThrow records the op on behalf of callerPackage; the !! throws
                    // if the service lookup returns null.
                    context.getSystemService(AppOpsManager::class.java)!!
                        .noteProxyOpNoThrow(op, callerPackage)
                }
            } else {
                context.getSystemService(AppOpsManager::class.java)!!.noteProxyOpNoThrow(
                    op,
                    callerPackage
                )
            }

            // Every mode other than MODE_ALLOWED, including MODE_DEFAULT and MODE_IGNORED, maps to
            // -2.
            if (op2 != AppOpsManager.MODE_ALLOWED) {
                -2
            } else {
                0
            }
        }
    }

    @Composable
    fun DrawProgressIndicator(
        steps: Int,
        goal: Int,
        percent: Int,
        progress: Float,
        modifier: Modifier = Modifier,
    ) {
        // Forces left-to-right layout so the step content is not mirrored under a right-to-left
        // locale.
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Ltr) {
            TodayStepsContent(
                steps = steps,
                progress = progress,
                goal = goal,
                percent = percent,
            )
        }
    }

    @Composable
    fun ObserveAcknowledgement(
        viewModel: PermissionResultHandler,
        modifier: Modifier = Modifier,
    ) {
        // The view model is refreshed on every ON_RESUME, not only on first composition.
        VideosScreensKt.OnLifecycleEvent(Lifecycle.Event.ON_RESUME, null) {
            viewModel.refresh()
        }
        val currentState = viewModel.state.value
        // The dialog exists only while the state is non-null; acknowledging goes back through the
        // view model.
        if (currentState != null) {
            AppScreens.AcknowledgeDialog(
                state = currentState,
                onAcknowledged = viewModel::onAcknowledged,
            )
        }
    }

    @Composable
    fun ProgressSlider(
        fraction: Float,
        modifier: Modifier = Modifier,
    ) {
        // Clamps the fraction, so 1.3 draws as 1.0 and -0.2 as 0.
        val widthScale =
            fraction.coerceIn(0f, 1f)

        BoxWithConstraintsContent(
            modifier = c_2.d(modifier, 8),
        ) {
            ProgressFill(widthScale)
        }
    }

    @Composable
    fun ToggleSwitch(
        checked: Boolean,
        direction: HandleDirection,
        manager: HydrationRepository,
    ) {
        // Both helpers are keyed on checked and manager, so changing either builds new instances
        // instead of reusing stale ones.
        val observer = remember(checked, manager) { HandleDragObserver(manager, checked) }
        val offsetProvider = remember(manager, checked) { HandleOffsetProvider(manager, checked) }
        // The selection's reversed flag tells the handle whether the two handles have crossed.
        val handlesCrossed = manager.value.selection.reversed
        DragHandle(
            offsetProvider,
            checked,
            direction,
            handlesCrossed,
            0L,
            Modifier.pointerInput(observer) { handleDragGestures(observer) },
        )
    }

    fun ImageReaderHolder(
        width: Int,
        height: Int,
        format: Int,
        maxImages: Int,
    ): ImageReaderHolder {
        // ImageReader.newInstance throws IllegalArgumentException for non-positive sizes or
        // maxImages below 1.
        val reader = ImageReader.newInstance(width, height, format, maxImages)
        return ImageReaderHolder(reader)
    }

    fun requireAll(
        vararg conditions: (Activity) -> Boolean,
    ): ConditionSet {
        // Calling with no conditions throws IllegalArgumentException.
        require(conditions.isNotEmpty())
        return ConditionSet(1, conditions)
    }

    fun getImageMimeType(e: WaterTrackerContentType): String? {
        if (e is ImageType) {
            return "image/*"
        } else if (e !is OtherType) {
            throw NoWhenBranchException(0)
        } else {
            return null
        }
    }

    fun HydrationRepository.isOffsetInBounds(
        x: Boolean,
    ): Boolean {
        // Without layout coordinates the handle cannot be placed, so the result is false.
        val coordinates = this.state?.layoutCoordinates ?: return false
        val rect: Rectangle = coordinates.mapBoundsToScreen()
        val point: Vector2D = this.handlePosition(x)
        // Both ranges are inclusive, so with left 0 and right 100 a point at x = 100 still counts
        // as inside.
        return point.x in rect.left..rect.right && point.y in rect.top..rect.bottom
    }

    @Volatile
    var instance: BootstrapChainContinuation? = null
}
