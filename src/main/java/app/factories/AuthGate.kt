package app.factories

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.NavType
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.navigation.navArgument
import app.bootstrap.AppContainer
import app.navigation.OnboardingPager
import app.screens.OtpHost
import auth.AuthOtpScreen
import startup.AuthViewModel

/**
 * The content under the auth gate: signed out, the auth graph; signed in, the main graph, which is
 * not in the build yet (an empty box stands where it goes).
 */
@Composable
fun HomeScreenContent(viewModel: AuthViewModel, authenticated: Boolean) {
    if (authenticated) {
        Box(Modifier.fillMaxSize())
    } else {
        val navController = rememberNavController()
        // A successful login saved the tokens; the gate switches to the signed-in side.
        val onSignedIn = remember(viewModel) { { viewModel.mutableAuthenticated.value = true } }
        AuthNavHost(navController, onSignedIn)
    }
}

/**
 * The auth graph (app/account/ui/SwitchLambda kind 11): phone entry, then the code for that phone.
 * It starts on the onboarding pager until onboarding is dismissed.
 */
@Composable
fun AuthNavHost(launcher: NavHostController, controller: () -> Any?) {
    val onboardingDismissed = remember {
        AppContainer.onboardingStore.prefs.getBoolean("onboarding.dismissed_after_login", false)
    }
    NavHost(launcher, startDestination = if (onboardingDismissed) "auth_phone" else "onboarding") {
        composable(route = "onboarding") {
            OnboardingPager(
                onFinished = {
                    launcher.navigate("auth_phone") { popUpTo("onboarding") { inclusive = true } }
                },
            )
        }

        composable(route = "auth_phone") {
            OtpHost(
                onNavigateToOtp = { phone, prefillOtp ->
                    val query = if (prefillOtp != null) "?prefillOtp=$prefillOtp" else ""
                    launcher.navigate("auth_otp/$phone$query")
                },
            )
        }

        composable(
            route = "auth_otp/{phone}?prefillOtp={prefillOtp}",
            arguments = listOf(
                navArgument("phone") { type = NavType.StringType },
                navArgument("prefillOtp") { type = NavType.StringType; nullable = true }
            )
        ) {
            AuthOtpScreen(
                launcher = launcher,
                controller = controller,
            )
        }
    }
}
