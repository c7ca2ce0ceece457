package auth

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.bootstrap.AppContainer
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import testing.SignInSteps
import testing.TestServer

/**
 * SMS autofill on the code screen, on a phone with Google Play services: the code in the SMS the
 * Retriever hands over signs the user in; an SMS without a code, or one the user keeps from the
 * app on the consent screen, enters nothing. (A session outlives a test in this process, so only
 * one test here signs in.)
 */
@RunWith(AndroidJUnit4::class)
@Config(shadows = [SmsAutofillTest.PlayServicesPresent::class])
class SmsAutofillTest {

    /** Google Play services as on a phone that has them (Robolectric has none). */
    @Implements(GoogleApiAvailability::class)
    class PlayServicesPresent {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context): Int = ConnectionResult.SUCCESS
    }

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)
    private val server = TestServer.server

    /** Play services' SMS_RETRIEVED broadcast with a SUCCESS status and [extras]. */
    private fun smsRetrieved(extras: Intent.() -> Unit) {
        val intent = Intent(SmsRetriever.SMS_RETRIEVED_ACTION)
            .putExtra(SmsRetriever.EXTRA_STATUS, Status(CommonStatusCodes.SUCCESS))
            .apply(extras)
        ApplicationProvider.getApplicationContext<Context>().sendBroadcast(intent, SmsRetriever.SEND_PERMISSION)
        shadowOf(Looper.getMainLooper()).idle()
    }

    private fun codeCells(): List<String> =
        compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes()
            .map { it.config.getOrNull(SemanticsProperties.EditableText)?.text.orEmpty() }

    @Test
    fun theCodeInTheSmsSignsTheUserIn() {
        val code = steps.reachCodeScreen()
        smsRetrieved { putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "کد ورود: $code\nگامیران") }
        steps.waitFor { !steps.shown("کد تایید رو وارد کن") }
        assertTrue(AppContainer.authRepository.isAuthenticated())
        assertTrue(server.requests.any { it.startsWith("POST /api/v1/auth/login") })
    }

    @Test
    fun anSmsWithoutACodeLeavesTheCellsEmpty() {
        steps.reachCodeScreen()
        server.requests.clear()
        smsRetrieved { putExtra(SmsRetriever.EXTRA_SMS_MESSAGE, "گامیران: به برنامه سلامت خوش آمدید.") }
        compose.waitForIdle()
        assertEquals(List(5) { "" }, codeCells())
        assertTrue(steps.shown("کد تایید رو وارد کن"))
        assertFalse(server.requests.any { it.contains("auth/login") })
    }

    @Test
    fun aDeclinedConsentScreenEntersNothing() {
        steps.reachCodeScreen()
        server.requests.clear()
        val consent = Intent("com.google.android.gms.auth.api.phone.ACTION_USER_CONSENT")
        smsRetrieved { putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent) }
        // A second message while the consent screen is open does not open another.
        smsRetrieved { putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent) }
        val activity = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single()
        val shown = shadowOf(activity).nextStartedActivityForResult
        assertEquals(consent.action, shown.intent.action)
        assertNull(shadowOf(activity).nextStartedActivityForResult)
        // The user denies the app the message.
        shadowOf(activity).receiveResult(shown.intent, Activity.RESULT_CANCELED, null)
        compose.waitForIdle()
        assertEquals(List(5) { "" }, codeCells())
        assertFalse(server.requests.any { it.contains("auth/login") })
        // The next message opens the consent screen again.
        smsRetrieved { putExtra(SmsRetriever.EXTRA_CONSENT_INTENT, consent) }
        assertEquals(consent.action, shadowOf(activity).nextStartedActivityForResult.intent.action)
    }
}
