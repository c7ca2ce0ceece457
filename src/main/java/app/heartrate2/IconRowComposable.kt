/*
 * Emits four icon-and-label headers into a row by driving the Compose runtime by hand. invoke
 * receives the RowScope, the Composer and a change bitmask, and decides whether it may skip.
 * Otherwise it calls SectionHeader for each header through Composer.call, which runs the lambda as
 * a composable with this composer. Three of the icons are vector paths built on first use and kept
 * in fields of this singleton object, so every later invocation, from any call site, reuses the
 * same ImageVector instances. Each icon is built inside the non-skipped branch, just before the
 * header that shows it.
 */
package app.heartrate2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.outlined.TouchApp
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.DefaultFillType
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.PathBuilder
import androidx.compose.ui.unit.dp

/**
 * Row content that emits four SectionHeader items in a fixed order, each an icon plus a label. The
 * three vector icons are built lazily into shared holders. The fourth is Icons.Outlined.TouchApp.
 */
object IconRowComposable : (RowScope, Composer, Int) -> Unit {
    // The icon caches (the icon library's own lazy holders, inlined here).
    private var instance: ImageVector? = null
    /**
     * Holds the vector built under the name Outlined.BackHand. It is null until the first
     * non-skipped invocation reaches the second header, and nothing here resets it afterwards.
     */
    private var themeLocal: ImageVector? = null
    /**
     * Holds the vector built under the name Outlined.Fingerprint. It follows the same rule as the
     * two fields: null until first built, then reused.
     */
    private object FingerprintIconHolder { var icon: ImageVector? = null }

    /**
     * Produces no value; its effect is the groups that the headers add to the composer. Either the
     * whole body is skipped, or all four headers are emitted in a fixed order: the WbSunny,
     * BackHand and Fingerprint vectors, then TouchApp.
     */
    override fun invoke(rowScope: RowScope, composer: Composer, changed: Int): Unit {
        // Works on a local copy, so the rowScope bits can be filled in without changing the
        // caller's argument.
        var changed = changed
        // When neither bit of 6 is set, the caller has not said whether rowScope changed, so the
        // composer is asked. The result is 4 if rowScope differs from the last composition and 2
        // if it does not.
        if ((changed and 6) == 0) {
            changed = changed or (if (composer.changed(rowScope)) 4 else 2)
        }
        var icon1: ImageVector?
        if ((changed and 19) == 18 && composer.skipping) {
            // Reached only when the 1 bit is clear, the 2 bit is set (rowScope unchanged), the 16
            // bit is set and the composer is skipping. For example, a caller passing 16 with an
            // unchanged scope ends with 16 or 2 = 18, and 18 and 19 = 18, so the body is skipped.
            // A caller passing 0 ends with 2, which never equals 18, so the body always runs.
            composer.skipToGroupEnd()
        } else {
            // Icons are built once and cached
            icon1 = instance
            // Only the first non-skipped call builds this vector. Later calls find it in instance
            // and go straight to the header.
            if (icon1 == null) {
                // The icon is 24 dp square with a 24 by 24 viewport, so path coordinates equal dp
                // at the default size. autoMirror false keeps the icon unflipped in right-to-left
                // layouts.
                val builder = ImageVector.Builder("Outlined.WbSunny", 24.dp, 24.dp, 24f, 24f, autoMirror = false)
                // This fill type and black fill apply to every subpath below, because all of them
                // go into a single addPath call.
                val fillType = DefaultFillType
                val fill = SolidColor(Color.Black)
                val pathBuilder = PathBuilder()
                // Diagonal bar near the top left, traced as a small parallelogram. The relative
                // steps go from (6.76, 4.84) to (4.96, 3.05), (3.55, 4.46) and (5.34, 6.25), and
                // close returns to the start.
                pathBuilder.moveTo(6.76f, 4.84f)
                pathBuilder.lineToRelative(-1.8f, -1.79f)
                pathBuilder.lineToRelative(-1.41f, 1.41f)
                pathBuilder.lineToRelative(1.79f, 1.79f)
                pathBuilder.close()
                // Left bar from x 1 to 4 and y 10.5 to 12.5. The absolute lineTo back to x 1 acts
                // as a -3 horizontal step.
                pathBuilder.moveTo(1.0f, 10.5f)
                pathBuilder.horizontalLineToRelative(3.0f)
                pathBuilder.verticalLineToRelative(2.0f)
                pathBuilder.lineTo(1.0f, 12.5f)
                pathBuilder.close()
                // Top bar from x 11 to 13 and y 0.55 to 3.5.
                pathBuilder.moveTo(11.0f, 0.55f)
                pathBuilder.horizontalLineToRelative(2.0f)
                pathBuilder.lineTo(13.0f, 3.5f)
                pathBuilder.horizontalLineToRelative(-2.0f)
                pathBuilder.close()
                // Diagonal bar at the top right, the mirror of the top-left one across x 12.
                pathBuilder.moveTo(19.04f, 3.045f)
                pathBuilder.lineToRelative(1.408f, 1.407f)
                pathBuilder.lineToRelative(-1.79f, 1.79f)
                pathBuilder.lineToRelative(-1.407f, -1.408f)
                pathBuilder.close()
                // Diagonal bar at the bottom right, from (17.24, 18.16) round to (18.64, 16.76).
                pathBuilder.moveTo(17.24f, 18.16f)
                pathBuilder.lineToRelative(1.79f, 1.8f)
                pathBuilder.lineToRelative(1.41f, -1.41f)
                pathBuilder.lineToRelative(-1.8f, -1.79f)
                pathBuilder.close()
                // Right bar from x 20 to 23 and y 10.5 to 12.5.
                pathBuilder.moveTo(20.0f, 10.5f)
                pathBuilder.horizontalLineToRelative(3.0f)
                pathBuilder.verticalLineToRelative(2.0f)
                pathBuilder.horizontalLineToRelative(-3.0f)
                pathBuilder.close()
                // Outer circle of radius 6 round (12, 11.5), drawn as four quarter arcs that start
                // at the top and pass through the left side first.
                pathBuilder.moveTo(12.0f, 5.5f)
                pathBuilder.curveToRelative(-3.31f, 0.0f, -6.0f, 2.69f, -6.0f, 6.0f)
                // Each reflective curve mirrors the previous control point, so the quarter arcs
                // join without a corner.
                pathBuilder.reflectiveCurveToRelative(2.69f, 6.0f, 6.0f, 6.0f)
                pathBuilder.reflectiveCurveToRelative(6.0f, -2.69f, 6.0f, -6.0f)
                pathBuilder.reflectiveCurveToRelative(-2.69f, -6.0f, -6.0f, -6.0f)
                pathBuilder.close()
                // Inner circle of radius 4 round the same centre. It starts at the bottom and
                // passes through the left side, so it runs the other way round from the outer
                // circle. Under the nonzero fill the middle therefore stays empty, and a ring 2
                // units wide is filled.
                pathBuilder.moveTo(12.0f, 15.5f)
                pathBuilder.curveToRelative(-2.21f, 0.0f, -4.0f, -1.79f, -4.0f, -4.0f)
                pathBuilder.reflectiveCurveToRelative(1.79f, -4.0f, 4.0f, -4.0f)
                pathBuilder.reflectiveCurveToRelative(4.0f, 1.79f, 4.0f, 4.0f)
                pathBuilder.reflectiveCurveToRelative(-1.79f, 4.0f, -4.0f, 4.0f)
                pathBuilder.close()
                // Bottom bar from x 11 to 13 and y 19.5 to 22.45.
                pathBuilder.moveTo(11.0f, 19.5f)
                pathBuilder.horizontalLineToRelative(2.0f)
                pathBuilder.verticalLineToRelative(2.95f)
                pathBuilder.horizontalLineToRelative(-2.0f)
                pathBuilder.close()
                // Bottom-left diagonal bar, the last of the eight bars around the ring.
                pathBuilder.moveTo(3.55f, 18.54f)
                pathBuilder.lineToRelative(1.41f, 1.41f)
                pathBuilder.lineToRelative(1.79f, -1.8f)
                pathBuilder.lineToRelative(-1.41f, -1.41f)
                pathBuilder.close()
                // All ten closed subpaths go in as one path with one fill, which is what lets the
                // inner circle cut the outer one.
                builder.addPath(pathBuilder.nodes, fillType, fill = fill)
                icon1 = builder.build()
                // Written only after build returns. From then on the null check above fails, and
                // this block does not run again.
                instance = icon1
            }
            val i = (changed and 14) or 384
            // icon1 is non-null here because it either came from the cache or was just built.
            // Composer.call passes this composer and a changed value of 1 to the header lambda.
            composer.call { with(rowScope) { SectionHeader(icon1!!, "نور کافی باشد") } }
            // The second icon uses the same lazy pattern, cached in themeLocal.
            var icon1_2: ImageVector? = themeLocal
            if (icon1_2 == null) {
                // Uses the same 24 dp size, 24-unit viewport and no mirroring as the first icon.
                val builder2 = ImageVector.Builder("Outlined.BackHand", 24.dp, 24.dp, 24f, 24f, autoMirror = false)
                val fillType2 = DefaultFillType
                val fill2 = SolidColor(Color.Black)
                val pathBuilder2 = PathBuilder()
                // The first subpath is the outer contour. It has rounded finger tops along the
                // top, a thumb reaching left to about x 2.7, and a curved base that ends at y 24
                // before rising back to (21, 7).
                pathBuilder2.moveTo(21.0f, 7.0f)
                pathBuilder2.curveToRelative(0.0f, -1.38f, -1.12f, -2.5f, -2.5f, -2.5f)
                pathBuilder2.curveToRelative(-0.17f, 0.0f, -0.34f, 0.02f, -0.5f, 0.05f)
                pathBuilder2.verticalLineTo(4.0f)
                pathBuilder2.curveToRelative(0.0f, -1.38f, -1.12f, -2.5f, -2.5f, -2.5f)
                pathBuilder2.curveToRelative(-0.23f, 0.0f, -0.46f, 0.03f, -0.67f, 0.09f)
                pathBuilder2.curveTo(14.46f, 0.66f, 13.56f, 0.0f, 12.5f, 0.0f)
                pathBuilder2.curveToRelative(-1.23f, 0.0f, -2.25f, 0.89f, -2.46f, 2.06f)
                pathBuilder2.curveTo(9.87f, 2.02f, 9.69f, 2.0f, 9.5f, 2.0f)
                pathBuilder2.curveTo(8.12f, 2.0f, 7.0f, 3.12f, 7.0f, 4.5f)
                pathBuilder2.verticalLineToRelative(5.89f)
                pathBuilder2.curveToRelative(-0.34f, -0.31f, -0.76f, -0.54f, -1.22f, -0.66f)
                pathBuilder2.lineTo(5.01f, 9.52f)
                pathBuilder2.curveToRelative(-0.83f, -0.23f, -1.7f, 0.09f, -2.19f, 0.83f)
                pathBuilder2.curveToRelative(-0.38f, 0.57f, -0.4f, 1.31f, -0.15f, 1.95f)
                pathBuilder2.lineToRelative(2.56f, 6.43f)
                pathBuilder2.curveTo(6.49f, 21.91f, 9.57f, 24.0f, 13.0f, 24.0f)
                pathBuilder2.horizontalLineToRelative(0.0f)
                pathBuilder2.curveToRelative(4.42f, 0.0f, 8.0f, -3.58f, 8.0f, -8.0f)
                pathBuilder2.verticalLineTo(7.0f)
                pathBuilder2.close()
                // The second subpath is the inner edge, 2 units inside the outer one at the right
                // side and the base. It runs in the opposite direction, so the nonzero fill leaves
                // its inside empty. Its vertical runs down to y 12 and 15 keep 2-unit bands
                // between the fingers filled.
                pathBuilder2.moveTo(19.0f, 16.0f)
                pathBuilder2.curveToRelative(0.0f, 3.31f, -2.69f, 6.0f, -6.0f, 6.0f)
                pathBuilder2.horizontalLineToRelative(0.0f)
                pathBuilder2.curveToRelative(-2.61f, 0.0f, -4.95f, -1.59f, -5.91f, -4.01f)
                pathBuilder2.lineToRelative(-2.6f, -6.54f)
                pathBuilder2.lineToRelative(0.53f, 0.14f)
                pathBuilder2.curveToRelative(0.46f, 0.12f, 0.83f, 0.46f, 1.0f, 0.9f)
                pathBuilder2.lineTo(7.0f, 15.0f)
                pathBuilder2.horizontalLineToRelative(2.0f)
                pathBuilder2.verticalLineTo(4.5f)
                pathBuilder2.curveTo(9.0f, 4.22f, 9.22f, 4.0f, 9.5f, 4.0f)
                pathBuilder2.reflectiveCurveTo(10.0f, 4.22f, 10.0f, 4.5f)
                pathBuilder2.verticalLineTo(12.0f)
                pathBuilder2.horizontalLineToRelative(2.0f)
                pathBuilder2.verticalLineTo(2.5f)
                pathBuilder2.curveTo(12.0f, 2.22f, 12.22f, 2.0f, 12.5f, 2.0f)
                pathBuilder2.reflectiveCurveTo(13.0f, 2.22f, 13.0f, 2.5f)
                pathBuilder2.verticalLineTo(12.0f)
                pathBuilder2.horizontalLineToRelative(2.0f)
                pathBuilder2.verticalLineTo(4.0f)
                pathBuilder2.curveToRelative(0.0f, -0.28f, 0.22f, -0.5f, 0.5f, -0.5f)
                pathBuilder2.reflectiveCurveTo(16.0f, 3.72f, 16.0f, 4.0f)
                pathBuilder2.verticalLineToRelative(8.0f)
                pathBuilder2.horizontalLineToRelative(2.0f)
                pathBuilder2.verticalLineTo(7.0f)
                pathBuilder2.curveToRelative(0.0f, -0.28f, 0.22f, -0.5f, 0.5f, -0.5f)
                pathBuilder2.reflectiveCurveTo(19.0f, 6.72f, 19.0f, 7.0f)
                pathBuilder2.lineTo(19.0f, 16.0f)
                pathBuilder2.close()
                // Both contours share one path and fill, which lets the inner one cut the outer
                // one.
                builder2.addPath(pathBuilder2.nodes, fillType2, fill = fill2)
                icon1_2 = builder2.build()
                themeLocal = icon1_2
            }
            // The second header; the row order follows the order of these calls.
            composer.call { with(rowScope) { SectionHeader(icon1_2!!, "دست را ثابت نگه دارید") } }
            // The third lazily built icon is read from the nested holder object instead of a
            // field.
            var icon1_3: ImageVector? = FingerprintIconHolder.icon
            if (icon1_3 == null) {
                // Uses the same size, viewport and mirroring setting as the other two icons.
                val builder3 = ImageVector.Builder("Outlined.Fingerprint", 24.dp, 24.dp, 24f, 24f, autoMirror = false)
                val fillType3 = DefaultFillType
                val fill3 = SolidColor(Color.Black)
                val pathBuilder3 = PathBuilder()
                // Five separate closed subpaths follow. Each traces a thin curved band out along
                // one edge and back along the other. Small half-unit arcs, such as the ones with a
                // 0.28 and 0.5 offset, round off the ends.
                pathBuilder3.moveTo(17.81f, 4.47f)
                pathBuilder3.curveToRelative(-0.08f, 0.0f, -0.16f, -0.02f, -0.23f, -0.06f)
                pathBuilder3.curveTo(15.66f, 3.42f, 14.0f, 3.0f, 12.01f, 3.0f)
                pathBuilder3.curveToRelative(-1.98f, 0.0f, -3.86f, 0.47f, -5.57f, 1.41f)
                pathBuilder3.curveToRelative(-0.24f, 0.13f, -0.54f, 0.04f, -0.68f, -0.2f)
                pathBuilder3.curveToRelative(-0.13f, -0.24f, -0.04f, -0.55f, 0.2f, -0.68f)
                pathBuilder3.curveTo(7.82f, 2.52f, 9.86f, 2.0f, 12.01f, 2.0f)
                pathBuilder3.curveToRelative(2.13f, 0.0f, 3.99f, 0.47f, 6.03f, 1.52f)
                pathBuilder3.curveToRelative(0.25f, 0.13f, 0.34f, 0.43f, 0.21f, 0.67f)
                pathBuilder3.curveToRelative(-0.09f, 0.18f, -0.26f, 0.28f, -0.44f, 0.28f)
                pathBuilder3.close()
                // The second band is a wider arc below the first, spanning roughly x 3.1 to 20.9.
                pathBuilder3.moveTo(3.5f, 9.72f)
                pathBuilder3.curveToRelative(-0.1f, 0.0f, -0.2f, -0.03f, -0.29f, -0.09f)
                pathBuilder3.curveToRelative(-0.23f, -0.16f, -0.28f, -0.47f, -0.12f, -0.7f)
                pathBuilder3.curveToRelative(0.99f, -1.4f, 2.25f, -2.5f, 3.75f, -3.27f)
                pathBuilder3.curveTo(9.98f, 4.04f, 14.0f, 4.03f, 17.15f, 5.65f)
                pathBuilder3.curveToRelative(1.5f, 0.77f, 2.76f, 1.86f, 3.75f, 3.25f)
                pathBuilder3.curveToRelative(0.16f, 0.22f, 0.11f, 0.54f, -0.12f, 0.7f)
                pathBuilder3.curveToRelative(-0.23f, 0.16f, -0.54f, 0.11f, -0.7f, -0.12f)
                pathBuilder3.curveToRelative(-0.9f, -1.26f, -2.04f, -2.25f, -3.39f, -2.94f)
                pathBuilder3.curveToRelative(-2.87f, -1.47f, -6.54f, -1.47f, -9.4f, 0.01f)
                pathBuilder3.curveToRelative(-1.36f, 0.7f, -2.5f, 1.7f, -3.4f, 2.96f)
                pathBuilder3.curveToRelative(-0.08f, 0.14f, -0.23f, 0.21f, -0.39f, 0.21f)
                pathBuilder3.close()
                // The third band starts and closes at its low end, (9.75, 21.79), and arches up
                // over a half-width of 5.66.
                pathBuilder3.moveTo(9.75f, 21.79f)
                pathBuilder3.curveToRelative(-0.13f, 0.0f, -0.26f, -0.05f, -0.35f, -0.15f)
                pathBuilder3.curveToRelative(-0.87f, -0.87f, -1.34f, -1.43f, -2.01f, -2.64f)
                pathBuilder3.curveToRelative(-0.69f, -1.23f, -1.05f, -2.73f, -1.05f, -4.34f)
                pathBuilder3.curveToRelative(0.0f, -2.97f, 2.54f, -5.39f, 5.66f, -5.39f)
                pathBuilder3.reflectiveCurveToRelative(5.66f, 2.42f, 5.66f, 5.39f)
                pathBuilder3.curveToRelative(0.0f, 0.28f, -0.22f, 0.5f, -0.5f, 0.5f)
                pathBuilder3.reflectiveCurveToRelative(-0.5f, -0.22f, -0.5f, -0.5f)
                pathBuilder3.curveToRelative(0.0f, -2.42f, -2.09f, -4.39f, -4.66f, -4.39f)
                pathBuilder3.reflectiveCurveToRelative(-4.66f, 1.97f, -4.66f, 4.39f)
                pathBuilder3.curveToRelative(0.0f, 1.44f, 0.32f, 2.77f, 0.93f, 3.85f)
                pathBuilder3.curveToRelative(0.64f, 1.15f, 1.08f, 1.64f, 1.85f, 2.42f)
                pathBuilder3.curveToRelative(0.19f, 0.2f, 0.19f, 0.51f, 0.0f, 0.71f)
                pathBuilder3.curveToRelative(-0.11f, 0.1f, -0.24f, 0.15f, -0.37f, 0.15f)
                pathBuilder3.close()
                // The fourth band starts and closes at (16.92, 19.94).
                pathBuilder3.moveTo(16.92f, 19.94f)
                pathBuilder3.curveToRelative(-1.19f, 0.0f, -2.24f, -0.3f, -3.1f, -0.89f)
                pathBuilder3.curveToRelative(-1.49f, -1.01f, -2.38f, -2.65f, -2.38f, -4.39f)
                pathBuilder3.curveToRelative(0.0f, -0.28f, 0.22f, -0.5f, 0.5f, -0.5f)
                pathBuilder3.reflectiveCurveToRelative(0.5f, 0.22f, 0.5f, 0.5f)
                pathBuilder3.curveToRelative(0.0f, 1.41f, 0.72f, 2.74f, 1.94f, 3.56f)
                pathBuilder3.curveToRelative(0.71f, 0.48f, 1.54f, 0.71f, 2.54f, 0.71f)
                pathBuilder3.curveToRelative(0.24f, 0.0f, 0.64f, -0.03f, 1.04f, -0.1f)
                pathBuilder3.curveToRelative(0.27f, -0.05f, 0.53f, 0.13f, 0.58f, 0.41f)
                pathBuilder3.curveToRelative(0.05f, 0.27f, -0.13f, 0.53f, -0.41f, 0.58f)
                pathBuilder3.curveToRelative(-0.57f, 0.11f, -1.07f, 0.12f, -1.21f, 0.12f)
                pathBuilder3.close()
                // The fifth and longest band starts and closes at (14.91, 22.0).
                pathBuilder3.moveTo(14.91f, 22.0f)
                pathBuilder3.curveToRelative(-0.04f, 0.0f, -0.09f, -0.01f, -0.13f, -0.02f)
                pathBuilder3.curveToRelative(-1.59f, -0.44f, -2.63f, -1.03f, -3.72f, -2.1f)
                pathBuilder3.curveToRelative(-1.4f, -1.39f, -2.17f, -3.24f, -2.17f, -5.22f)
                pathBuilder3.curveToRelative(0.0f, -1.62f, 1.38f, -2.94f, 3.08f, -2.94f)
                pathBuilder3.reflectiveCurveToRelative(3.08f, 1.32f, 3.08f, 2.94f)
                pathBuilder3.curveToRelative(0.0f, 1.07f, 0.93f, 1.94f, 2.08f, 1.94f)
                pathBuilder3.reflectiveCurveToRelative(2.08f, -0.87f, 2.08f, -1.94f)
                pathBuilder3.curveToRelative(0.0f, -3.77f, -3.25f, -6.83f, -7.25f, -6.83f)
                pathBuilder3.curveToRelative(-2.84f, 0.0f, -5.44f, 1.58f, -6.61f, 4.03f)
                pathBuilder3.curveToRelative(-0.39f, 0.81f, -0.59f, 1.76f, -0.59f, 2.8f)
                pathBuilder3.curveToRelative(0.0f, 0.78f, 0.07f, 2.01f, 0.67f, 3.61f)
                pathBuilder3.curveToRelative(0.1f, 0.26f, -0.03f, 0.55f, -0.29f, 0.64f)
                pathBuilder3.curveToRelative(-0.26f, 0.1f, -0.55f, -0.04f, -0.64f, -0.29f)
                pathBuilder3.curveToRelative(-0.49f, -1.31f, -0.73f, -2.61f, -0.73f, -3.96f)
                pathBuilder3.curveToRelative(0.0f, -1.2f, 0.23f, -2.29f, 0.68f, -3.24f)
                pathBuilder3.curveToRelative(1.33f, -2.79f, 4.28f, -4.6f, 7.51f, -4.6f)
                pathBuilder3.curveToRelative(4.55f, 0.0f, 8.25f, 3.51f, 8.25f, 7.83f)
                pathBuilder3.curveToRelative(0.0f, 1.62f, -1.38f, 2.94f, -3.08f, 2.94f)
                pathBuilder3.reflectiveCurveToRelative(-3.08f, -1.32f, -3.08f, -2.94f)
                pathBuilder3.curveToRelative(0.0f, -1.07f, -0.93f, -1.94f, -2.08f, -1.94f)
                pathBuilder3.reflectiveCurveToRelative(-2.08f, 0.87f, -2.08f, 1.94f)
                pathBuilder3.curveToRelative(0.0f, 1.71f, 0.66f, 3.31f, 1.87f, 4.51f)
                pathBuilder3.curveToRelative(0.95f, 0.94f, 1.86f, 1.46f, 3.27f, 1.85f)
                pathBuilder3.curveToRelative(0.27f, 0.07f, 0.42f, 0.35f, 0.35f, 0.61f)
                pathBuilder3.curveToRelative(-0.05f, 0.23f, -0.26f, 0.38f, -0.47f, 0.38f)
                pathBuilder3.close()
                // All five bands go in as one path with the shared black nonzero fill.
                builder3.addPath(pathBuilder3.nodes, fillType3, fill = fill3)
                icon1_3 = builder3.build()
                // Stored in the holder, so later calls skip the build block above.
                FingerprintIconHolder.icon = icon1_3
            }
            // The third header; icon1_3 is non-null for the same reason as icon1.
            composer.call { with(rowScope) { SectionHeader(icon1_3!!, "فشار زیاد وارد نکنید") } }
            // The fourth icon comes straight from the material icons library, so it needs no
            // holder or build step here.
            composer.call { with(rowScope) { SectionHeader(Icons.Outlined.TouchApp, "انگشت را برندارید") } }
        }
        return Unit
    }
}

/** Calls [content] as a real composable with this composer (the explicit-composer calls above). */
@Suppress("UNCHECKED_CAST")
private fun Composer.call(content: @Composable () -> Unit) = (content as (Composer, Int) -> Unit).invoke(this, 1)
