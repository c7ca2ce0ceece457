package app.profile

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Rect
import android.net.Uri
import android.os.Looper
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.FileProvider
import androidx.test.core.app.ActivityScenario
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.bootstrap.AppContainer
import com.canhub.cropper.CropImage
import com.canhub.cropper.CropImageActivity
import com.quavevex.gam_iran.MainActivity
import java.io.File
import java.time.Duration
import kotlin.math.abs
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import stubs.server.User
import testing.SignInSteps
import testing.TestServer

/**
 * The profile's avatar tap picks an image and crops it (the test answers the picker and the crop
 * screen as the system and the cropper would); the app encodes it, shows it, sends it with the
 * profile save and still shows it after a restart, on the dashboard and the profile page. A cancelled crop changes nothing.
 */
@RunWith(AndroidJUnit4::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AvatarTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)
    private val server = TestServer.server
    private val magenta = Color.rgb(255, 0, 255)

    private fun activity(): Activity =
        ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).last()

    private fun openProfile() {
        // The bottom bar's tab (the profile page's title says it too).
        compose.onAllNodes(hasText("پروفایل") and hasClickAction()).onLast().performClick()
        steps.waitFor { steps.shown("اطلاعات و هدف روزانه") }
    }

    /** Taps the avatar and answers the picker with an image; returns the crop screen's request. */
    private fun pickImage(): Intent {
        compose.onNodeWithContentDescription("انتخاب تصویر").performClick()
        compose.waitForIdle()
        val shadow = shadowOf(activity())
        val pick = shadow.nextStartedActivityForResult.intent
        assertEquals(Intent.ACTION_GET_CONTENT, pick.action)
        val picked = imageUri("picked.png", Color.GRAY)
        shadow.receiveResult(pick, Activity.RESULT_OK, Intent().setData(picked))
        compose.waitForIdle()
        val crop = shadow.nextStartedActivityForResult.intent
        assertEquals(CropImageActivity::class.java.name, crop.component?.className)
        return crop
    }

    /**
     * A square image in the cache folder, as a Uri of the cropper's file provider, or as a file Uri
     * (a content Uri's stream cannot be closed on this JVM without opening java.io to Robolectric).
     */
    private fun imageUri(name: String, color: Int, provider: Boolean = true): Uri {
        val context = activity()
        val file = File(context.cacheDir, name)
        val bitmap = Bitmap.createBitmap(300, 300, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it) }
        return if (provider) FileProvider.getUriForFile(context, "com.quavevex.gam_iran.cropper.fileprovider", file) else Uri.fromFile(file)
    }

    /** Pixels of the drawn screen near [color] (the WebP round trip shifts them a little). */
    private fun pixelsNear(color: Int, activity: Activity = activity()): Int {
        val view = activity.window.decorView
        val shot = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(Canvas(shot))
        val pixels = IntArray(shot.width * shot.height).also { shot.getPixels(it, 0, shot.width, 0, 0, shot.width, shot.height) }
        return pixels.count { p ->
            abs(Color.red(p) - Color.red(color)) < 24 && abs(Color.green(p) - Color.green(color)) < 24 &&
                abs(Color.blue(p) - Color.blue(color)) < 24
        }
    }

    @Test
    fun pickCropShowSaveAndRestart() {
        val code = steps.reachCodeScreen()
        val phone = server.api.normalizePhone(steps.phone)
        server.api.users.getOrPut(phone) { User(1000, phone) }.profile.apply {
            addProperty("height", 170)
            addProperty("weight", 65)
        }
        steps.enterCode(code)
        val store = AppContainer.userProfileStore
        // With height and weight on the server, the essential-profile sheet stays shut.
        steps.waitFor { steps.shown("پروفایل") && store.hasLocalProfile() }
        // The sheet's view model polls sign-in and the bootstrap; the clock moves as on a device.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) }
        compose.waitForIdle()
        assertFalse(steps.shown("تکمیل اطلاعات"))
        openProfile()

        // A cancelled crop changes nothing.
        val cancelled = pickImage()
        shadowOf(activity()).receiveResult(cancelled, Activity.RESULT_CANCELED, null)
        compose.waitForIdle()
        assertFalse(store.hasLocalAvatar())

        val crop = pickImage()
        val cropped = imageUri("cropped.jpg", magenta, provider = false)
        val corners = floatArrayOf(0f, 0f, 300f, 0f, 300f, 300f, 0f, 300f)
        val result = CropImage.ActivityResult(crop.data, cropped, null, corners, Rect(0, 0, 300, 300), 0, Rect(0, 0, 300, 300), 1)
        shadowOf(activity()).receiveResult(crop, Activity.RESULT_OK, Intent().putExtra(CropImage.CROP_IMAGE_EXTRA_RESULT, result))
        steps.waitFor { store.hasLocalAvatar() }
        assertTrue(store.getAvatarBase64DataUri()!!.startsWith("data:image/webp;base64,"))
        steps.waitFor { pixelsNear(magenta) > 1000 }
        assertNull(server.api.userByPhone(steps.phone)!!.avatar)

        // The save sends it with the profile.
        compose.onNodeWithText("ذخیره تغییرات").performClick()
        steps.waitFor { server.api.userByPhone(steps.phone)!!.avatar != null }
        assertEquals("image/webp", server.api.userByPhone(steps.phone)!!.avatar!!.first)
        // The dashboard's header shows it too.
        Espresso.pressBack()
        steps.waitFor { steps.shown("رویدادهای فعال") && pixelsNear(magenta) > 500 }

        // After a restart the avatar still shows.
        val before = activity()
        before.finish()
        shadowOf(Looper.getMainLooper()).idle()
        ActivityScenario.launch(MainActivity::class.java)
        val restarted = ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).single { it !== before }
        steps.waitFor { steps.shown("پروفایل") }
        openProfile()
        steps.waitFor { pixelsNear(magenta, restarted) > 1000 }
    }
}
