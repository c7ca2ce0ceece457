/*
 * Holds one top-level mutable icon, null until something assigns it.
 */
package app.player2

import androidx.compose.ui.graphics.vector.ImageVector

var cachedIcon: ImageVector? = null
