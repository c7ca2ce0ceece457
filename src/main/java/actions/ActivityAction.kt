package actions

import com.quavevex.gam_iran.MainActivity
import com.quavevex.gam_iran.R

/**
 * The splash-finished action that the shell runs: the post-splash theme, then [MainActivity.n].
 */
class ActivityAction(val kind: Int, private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        activity.setTheme(R.style.Theme_Gamiran)
        activity.n()
    }
}
