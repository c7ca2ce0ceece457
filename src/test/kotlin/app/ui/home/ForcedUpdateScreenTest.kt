/*
 * Checks where the forced-update screen's button sends the user, by reading Robolectric's record
 * of started activities. When no store app is registered, the button opens the store's web page
 * with ACTION_VIEW. Once the package manager shadow holds an activity that answers VIEW intents of
 * the store's scheme, openUpdatePage targets that store's details URI instead and sets its
 * package.
 */
package app.ui.home

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.activity.compose.setContent
import androidx.compose.ui.Modifier
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.theme.AppTheme
import com.quavevex.gam_iran.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf

/** The forced-update screen that the version gate shows over the app. */
@RunWith(AndroidJUnit4::class)
class ForcedUpdateScreenTest {

    @get:Rule
    val compose = createAndroidComposeRule<MainActivity>()

    @Test
    fun updateButtonOpensTheStorePage() {
        // RewardScreen (the content host) is not wired yet: show the screen in MainActivity's place.
        compose.runOnUiThread { compose.activity.setContent { AppTheme { ForcedUpdateScreen("2.1", Modifier) } } }

        // The version passed in, 2.1, appears in the message in Persian digits.
        compose.onNodeWithText("نسخه جدید ۲.۱ در دسترس است").assertExists()
        compose.onNodeWithText("به‌روزرسانی کنید").performClick()

        // Myket is not installed here, so its web page opens.
        val opened = shadowOf(compose.activity.application).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, opened.action)
        assertEquals("https://myket.ir/app/com.quavevex.gam_iran", opened.dataString)
    }

    @Test
    fun installedStoreOpensItsOwnPage() {
        val store = ComponentName("ir.mservices.market", "ir.mservices.market.Details")
        shadowOf(compose.activity.packageManager).apply {
            addActivityIfNotPresent(store)
            // CATEGORY_DEFAULT is needed for an implicit VIEW intent started from an activity to
            // resolve to this filter.
            addIntentFilterForActivity(store, IntentFilter(Intent.ACTION_VIEW).apply {
                addCategory(Intent.CATEGORY_DEFAULT)
                addDataScheme("myket")
            })
        }

        // The helper is called directly, since checking where it sends the user does not need the
        // screen.
        openUpdatePage(compose.activity)

        val opened = shadowOf(compose.activity.application).nextStartedActivity
        assertEquals(Uri.parse("myket://details?id=com.quavevex.gam_iran"), opened.data)
        // The package pins the intent to the store app, so no other handler of the scheme can take
        // it.
        assertEquals("ir.mservices.market", opened.`package`)
    }
}
