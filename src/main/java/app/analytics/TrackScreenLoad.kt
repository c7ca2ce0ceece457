package app.analytics

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import app.dispatch.ScreenTimingTracker

/**
 * Screen-load timing: [screenName] is marked visible when it first shows and its status set to
 * "loaded" once [loaded] holds ([loading] while it waits).
 */
@Composable
fun TrackScreenLoad(screenName: String, loading: Boolean, loaded: Boolean) {
    LaunchedEffect(screenName) { ScreenTimingTracker.markVisible(screenName) }
    LaunchedEffect(screenName, loading, loaded) {
        if (loaded) ScreenTimingTracker.setStatus(screenName, "loaded")
    }
}
