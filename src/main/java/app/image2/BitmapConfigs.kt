/*
 * Declares a two-entry Bitmap.Config array (ARGB_8888, RGBA_F16) and a HARDWARE default.
 */
package app.image2

import android.graphics.Bitmap

val allowedConfigs: Array<Bitmap.Config> = arrayOf(Bitmap.Config.ARGB_8888, Bitmap.Config.RGBA_F16)

val defaultConfig = Bitmap.Config.HARDWARE
