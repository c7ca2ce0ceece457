/*
 * Builds a 24 dp vector icon as one black-filled path made of three closed subpaths. It stores the
 * result in the top-level localFireDepartment variable, which later calls read instead of
 * rebuilding.
 */
package app.util

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * The icon is built on the first call and cached in localFireDepartment. Later calls return
 * that same instance.
 */
fun getLocalFireDepartment(): ImageVector {
    val cachedIcon = localFireDepartment
    if (cachedIcon != null) {
        return cachedIcon
    } else {
        // The 24x24 viewport matches the 24dp size, so one path unit draws as 1dp.
        var builder = ImageVector.Builder(
            name = "Outlined.LocalFireDepartment",
            defaultWidth = 24.0.dp,
            defaultHeight = 24.0.dp,
            viewportWidth = 24.0f,
            viewportHeight = 24.0f
        )
        // Icon tints a vector with the content colour by default, so this black fill shows only
        // where no tint is applied.
        val color = SolidColor(Color.Black)
        var pathBuilder = PathBuilder()
        // Relative commands step from the current point, while absolute ones use viewport
        // coordinates. Moving one point therefore shifts every relative step that follows it.
        pathBuilder.moveTo(16.0f, 6.0f)
        pathBuilder.lineToRelative(-0.44f, 0.55f)
        pathBuilder.curveToRelative(-0.42f, 0.52f, -0.98f, 0.75f, -1.54f, 0.75f)
        pathBuilder.curveTo(13.0f, 7.3f, 12.0f, 6.52f, 12.0f, 5.3f)
        pathBuilder.verticalLineTo(2.0f)
        pathBuilder.curveToRelative(0.0f, 0.0f, -8.0f, 4.0f, -8.0f, 11.0f)
        pathBuilder.curveToRelative(0.0f, 4.42f, 3.58f, 8.0f, 8.0f, 8.0f)
        // The reflective curve mirrors the previous curve's second control point, so it depends on
        // the curve just before it.
        pathBuilder.reflectiveCurveToRelative(8.0f, -3.58f, 8.0f, -8.0f)
        pathBuilder.curveTo(20.0f, 10.04f, 18.39f, 7.38f, 16.0f, 6.0f)
        pathBuilder.close()
        // Each moveTo after close() starts a separate subpath. All three are filled together by
        // the single addPath call.
        pathBuilder.moveTo(12.0f, 19.0f)
        pathBuilder.curveToRelative(-1.1f, 0.0f, -2.0f, -0.87f, -2.0f, -1.94f)
        pathBuilder.curveToRelative(0.0f, -0.51f, 0.2f, -0.99f, 0.58f, -1.36f)
        pathBuilder.lineToRelative(1.42f, -1.4f)
        pathBuilder.lineToRelative(1.43f, 1.4f)
        pathBuilder.curveTo(13.8f, 16.07f, 14.0f, 16.55f, 14.0f, 17.06f)
        pathBuilder.curveTo(14.0f, 18.13f, 13.1f, 19.0f, 12.0f, 19.0f)
        pathBuilder.close()
        pathBuilder.moveTo(15.96f, 17.5f)
        pathBuilder.lineTo(15.96f, 17.5f)
        pathBuilder.curveToRelative(0.04f, -0.36f, 0.22f, -1.89f, -1.13f, -3.22f)
        pathBuilder.lineToRelative(0.0f, 0.0f)
        pathBuilder.lineTo(12.0f, 11.5f)
        pathBuilder.lineToRelative(-2.83f, 2.78f)
        pathBuilder.lineToRelative(0.0f, 0.0f)
        pathBuilder.curveToRelative(-1.36f, 1.34f, -1.17f, 2.88f, -1.13f, 3.22f)
        pathBuilder.curveTo(6.79f, 16.4f, 6.0f, 14.79f, 6.0f, 13.0f)
        pathBuilder.curveToRelative(0.0f, -3.16f, 2.13f, -5.65f, 4.03f, -7.25f)
        pathBuilder.curveToRelative(0.23f, 1.99f, 1.93f, 3.55f, 3.99f, 3.55f)
        pathBuilder.curveToRelative(0.78f, 0.0f, 1.54f, -0.23f, 2.18f, -0.66f)
        pathBuilder.curveTo(17.34f, 9.78f, 18.0f, 11.35f, 18.0f, 13.0f)
        pathBuilder.curveTo(18.0f, 14.79f, 17.21f, 16.4f, 15.96f, 17.5f)
        pathBuilder.close()
        // Only the nodes collected by this point reach the icon. Path commands added after this
        // call would be ignored.
        builder = builder.addPath(
            pathData = pathBuilder.nodes,
            fill = color
        )
        // The image is stored before it is returned, so later calls take the cached branch and
        // return this same instance.
        val image = builder.build()
        localFireDepartment = image
        return image
    }
}
