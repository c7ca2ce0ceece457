package startup

import actions.ActivityAction
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBars
import androidx.compose.foundation.layout.windowInsetsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import callbacks.ActivityCallback
import com.quavevex.gam_iran.MainActivity
import app.ui.screens.RewardScreen
import launcher.CallbackHost
import app.util3.ProfileScreen
import app.ui.home.SplashHost
import app.theme.AppTheme
import app.theme.Dimens

/** محتوای صفحه اصلی؛ [id] مشخص می‌کند کدام لایه ساخته شود. */
internal class MainContentLambda(
    val activity: MainActivity,
    private val id: Int,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke() {
        // Ids nest from the outside in: any other id gives AppTheme, which wraps id 2 (the splash
        // host), which wraps id 1 (the inset Box), which wraps id 0 (the callback and overlay hosts).
        when (id) {
            0 -> {
                // Keyed on activity, so the callback survives recomposition and is rebuilt only
                // for a new activity.
                val callback = remember(activity) { ActivityCallback(17, activity) }
                CallbackHost(0, null, callback)
                ProfileScreen()
            }
            1 -> Box(
                modifier = Modifier
                    .fillMaxSize()
                    .windowInsetsPadding(WindowInsets.statusBars)
                    .consumeWindowInsets(WindowInsets.statusBars)
                    .padding(top = Dimens.contentTopPadding),
            ) {
                RewardScreen(Modifier) { MainContentLambda(activity, 0)() }
            }
            2 -> {
                val action = remember(activity) { ActivityAction(20, activity) }
                SplashHost(Modifier, action) { MainContentLambda(activity, 1)() }
            }
            else -> AppTheme { MainContentLambda(activity, 2)() }
        }
    }
}
