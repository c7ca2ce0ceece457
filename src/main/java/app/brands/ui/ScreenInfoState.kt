package app.brands.ui

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import app.health.summary.HealthAnalysisHolder
import app.home.HomeContent
import app.hydration2.ProgressPageContent
import app.navigation.Routes

/** The help sheet a screen shows, null while none is open. */
class ScreenInfoState {
    var currentInfo by mutableStateOf<ScreenInfo?>(null)
        private set

    fun updateInfo(info: ScreenInfo?) {
        currentInfo = info
    }

    fun setInfo(info: ScreenInfo?) {
        currentInfo = info
    }

    /** Opens the help sheet of [route] (the water dashboard's is ProgressPageContent's; the health metrics' HealthAnalysisHolder's; the home's HomeContent's). */
    fun show(route: String) {
        when (route) {
            Routes.WATER_DASHBOARD -> updateInfo(ProgressPageContent.content)
            Routes.HEALTH_METRICS -> updateInfo(HealthAnalysisHolder.healthAnalysis)
            Routes.HOME -> updateInfo(HomeContent.page)
        }
    }

    fun hide() {
        currentInfo = null
    }
}
