package app.profile

import android.os.Looper
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import androidx.test.ext.junit.runners.AndroidJUnit4
import androidx.test.runner.lifecycle.ActivityLifecycleMonitorRegistry
import androidx.test.runner.lifecycle.Stage
import app.bootstrap.AppContainer
import app.profile.ui.ProfileViewModel2
import com.quavevex.gam_iran.MainActivity
import com.quavevex.gam_iran.core.profile.IdNameItem
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Shadows.shadowOf
import stubs.server.User
import testing.SignInSteps
import testing.TestServer

/**
 * After sign-in, a profile without height and weight gets the essential-profile sheet; its save
 * reaches the server and the local profile and it does not show again. A complete profile gets no
 * sheet (AvatarTest's user). Then the rules the save checks.
 */
@RunWith(AndroidJUnit4::class)
class EssentialProfileTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose, withHeightAndWeight = false)
    private val server = TestServer.server
    private val title = "تکمیل اطلاعات"

    /** Opens a picker from its row (the sheet scrolls on a small screen) and picks [option]. */
    private fun pick(placeholder: String, option: String, pickerTitle: String) {
        compose.onAllNodesWithText(placeholder).onFirst().performScrollTo().performClick()
        steps.waitFor { steps.shown(option) }
        compose.onAllNodesWithText(option).onFirst().performClick()
        steps.waitFor { !steps.shown(pickerTitle) }
    }

    @Test
    fun missingHeightAndWeightAsksAndSaves() {
        steps.signIn()
        // The view model polls sign-in and the profile bootstrap; the clock moves as on a device.
        steps.waitFor { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)); steps.shown(title) }
        val fields = compose.onAllNodes(hasSetTextAction())
        fields[0].performTextInput("231")
        fields[1].performTextInput("70")
        pick("انتخاب کنید", "زن", "انتخاب جنسیت")
        pick("انتخاب استان", "تهران", "انتخاب استان")
        steps.waitFor { server.requests.contains("GET /api/v1/references/locations/provinces/1/cities") }
        pick("انتخاب شهرستان", "شمیرانات", "انتخاب شهرستان")
        compose.onNodeWithText("انتخاب کنید").performScrollTo().performClick()
        steps.waitFor { steps.shown("لغو") }
        compose.onNodeWithText("تایید").performClick()
        steps.waitFor { !steps.shown("لغو") }

        // Out of range, the save stays off and nothing is sent.
        compose.onNodeWithText("ذخیره تغییرات").performClick()
        compose.waitForIdle()
        assertFalse(server.requests.contains("PUT /api/v1/users/profile"))

        fields[0].performTextReplacement("175")
        compose.onNodeWithText("ذخیره تغییرات").performClick()
        steps.waitFor { !steps.shown(title) }
        val saved = server.api.userByPhone(steps.phone)!!.profile
        assertEquals(175, saved.get("height").asInt)
        assertEquals(70, saved.get("weight").asInt)
        assertEquals(2, saved.get("genderTypeId").asInt)
        assertEquals(102, saved.get("cityId").asInt)
        assertEquals("1996-03-20", saved.get("birthDate").asString.take(10))
        val local = AppContainer.userProfileStore.load()
        assertEquals(175, local.height)
        assertEquals("شمیرانات", local.cityName)

        // Once complete, a new start shows no sheet.
        ActivityLifecycleMonitorRegistry.getInstance().getActivitiesInStage(Stage.RESUMED).forEach { it.finish() }
        shadowOf(Looper.getMainLooper()).idle()
        ActivityScenario.launch(MainActivity::class.java)
        steps.waitFor { steps.shown("پروفایل") }
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300)) }
        assertFalse(steps.shown(title))
    }

    @Test
    fun saveChecksEachFieldAndRange() {
        val puts = server.requests.count { it == "PUT /api/v1/users/profile" }
        val vm = ProfileViewModel2(ApplicationProvider.getApplicationContext())
        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        // Every field is required.
        vm.onSave()
        idle()
        with(vm.uiState.value) {
            assertEquals("قد را وارد کنید.", heightError)
            assertEquals("وزن را وارد کنید.", weightError)
            assertEquals("جنسیت را انتخاب کنید.", genderError)
            assertEquals("استان را انتخاب کنید.", provinceError)
            assertEquals("شهرستان را انتخاب کنید.", cityError)
            assertEquals("تاریخ تولد را انتخاب کنید.", birthDateError)
        }

        // Persian digits are kept as ASCII; the ranges are height 100-230 and weight 30-250.
        vm.onHeightChange("۹۹")
        vm.onWeightChange("251")
        assertEquals("99", vm.uiState.value.heightInput)
        vm.onGenderSelected(IdNameItem(1, "مرد"))
        vm.onProvinceSelected(IdNameItem(1, "تهران"))
        vm.onCitySelected(IdNameItem(101, "تهران"))
        vm.onBirthDateSelected(1375, 1, 1)
        assertEquals("1996-03-20", vm.uiState.value.birthDateIso)
        vm.onSave()
        idle()
        with(vm.uiState.value) {
            assertEquals("قد باید بین ۱۰۰ تا ۲۳۰ سانتی\u200cمتر باشد.", heightError)
            assertEquals("وزن باید بین ۳۰ تا ۲۵۰ کیلوگرم باشد.", weightError)
            assertNull(genderError)
            assertNull(cityError)
            assertNull(birthDateError)
        }
        assertEquals(puts, server.requests.count { it == "PUT /api/v1/users/profile" })

        // Editing a field clears its message; a new province drops the city chosen for the old one.
        vm.onHeightChange("230")
        assertNull(vm.uiState.value.heightError)
        vm.onProvinceSelected(IdNameItem(2, "اصفهان"))
        assertNull(vm.uiState.value.selectedCity)
        assertNotNull(vm.uiState.value.selectedProvince)
    }
}
