/*
 * Builds a filled 24dp vector icon from four closed subpaths and keeps it in a file-level cache.
 * After the first call, every caller gets the same ImageVector.
 */
package app.player2

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp

/**
 * Stays null until the first call to getEmojiEventsIcon stores the built icon.
 */
private var emojiEventsCache: ImageVector? = null

fun getEmojiEventsIcon(): ImageVector {
    // Built on first call, then every later call returns the same instance.
    emojiEventsCache?.let { return it }
    // The viewport matches the 24dp default size, so one path unit equals one dp.
    return ImageVector.Builder(
        name = "Outlined.EmojiEvents",
        defaultWidth = 24.dp,
        defaultHeight = 24.dp,
        viewportWidth = 24f,
        viewportHeight = 24f,
        autoMirror = false
    ).path(fill = SolidColor(Color.Black)) {
        // The outer outline spans x 3 to 21. It has a top bar at y 3 between x 7 and 17, a stem
        // down to y 19, and a base at y 21 from x 7 to 17.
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
        // A left inner subpath covers x 5 to 7 and reaches down to about y 10.82.
        moveTo(5f, 8f)
        verticalLineTo(7f)
        horizontalLineToRelative(2f)
        verticalLineToRelative(3.82f)
        curveTo(5.84f, 10.4f, 5f, 9.3f, 5f, 8f)
        close()
        // A centre inner subpath runs 6 units wide, from x 9 to 15, between y 5 and a rounded
        // bottom at y 14.
        moveTo(12f, 14f)
        curveToRelative(-1.65f, 0f, -3f, -1.35f, -3f, -3f)
        verticalLineTo(5f)
        horizontalLineToRelative(6f)
        verticalLineToRelative(6f)
        curveTo(15f, 12.65f, 13.65f, 14f, 12f, 14f)
        close()
        // A right inner subpath mirrors the left one, covering x 17 to 19.
        moveTo(19f, 8f)
        curveToRelative(0f, 1.3f, -0.84f, 2.4f, -2f, 2.82f)
        verticalLineTo(7f)
        horizontalLineToRelative(2f)
        verticalLineTo(8f)
        close()
    }.build().also { emojiEventsCache = it }
}
