/*
 * One mutable top-level ImageVector slot, null until code assigns it.
 */
package app.factories

import androidx.compose.ui.graphics.vector.ImageVector

@JvmField
var cachedIcon: ImageVector? = null
