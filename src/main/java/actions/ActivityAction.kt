package actions

import com.quavevex.gam_iran.MainActivity
import com.quavevex.gam_iran.R

/**
 * The splash-finished action that the shell runs ([kind] 20 of app/dispatch/DispatchTask, which
 * stays out of the build): the post-splash theme, then [MainActivity.n].
 */
class ActivityAction(val kind: Int, private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.setTheme(R.style.Theme_Gamiran)
        activity.n()
    }
}
