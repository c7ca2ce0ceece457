package app.ui.compose

import android.app.Activity
import android.graphics.drawable.ColorDrawable
import android.view.View
import androidx.compose.ui.graphics.toArgb
import androidx.core.view.WindowCompat
import app.form.FormOptionDef
import app.theme.AppColorScheme

// kind 0 toggles an option's checked state; any other kind applies the system bar appearance
class SystemBarAction(private val kind: Int, private val target: Any, private val data: Any, private val enabled: Boolean) :
         () -> Unit {
    /**
     * kind 0 needs target to be an (Any?, Boolean) -> Unit and data a FormOptionDef; any other
     * kind needs a View and AppColorScheme. A mismatch throws ClassCastException.
     */
    override fun invoke() {
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                (target as (Any?, Boolean) -> Unit).invoke((data as FormOptionDef).id, enabled.not())
            }
            else -> {
                val view = target as View
                val colors = data as AppColorScheme
                val context = view.context
                // Throws ClassCastException unless the view's context is an Activity itself, not a
                // wrapper around one.
                val window = (context as Activity).window
                val controller = WindowCompat.getInsetsController(window, view)
                // Light status and navigation bar icons are used only when enabled is false.
                controller.isAppearanceLightStatusBars = enabled.not()
                controller.isAppearanceLightNavigationBars = enabled.not()
                window.setBackgroundDrawable(ColorDrawable(colors.background.toArgb()))
            }
        }
    }

}
