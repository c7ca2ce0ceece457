package app.profile

import android.os.Looper
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ApplicationProvider
import androidx.test.espresso.Espresso
import androidx.test.ext.junit.runners.AndroidJUnit4
import app.profile.ui.ProfileViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Shadows.shadowOf
import stubs.server.User
import testing.SignInSteps
import testing.TestServer

/**
 * A signed-in user opens the profile from the bottom bar, edits and saves it, and logs out; then
 * the input rules the save rests on. The sign-in test runs first (the session outlives a test in
 * this JVM).
 */
@RunWith(AndroidJUnit4::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class ProfileTest {

    @get:Rule
    val compose = createEmptyComposeRule()

    private val steps = SignInSteps(compose)
    private val server = TestServer.server

    /** Signs in a user whose profile the stand-in already holds, then taps the Profile tab. */
    private fun openProfile() {
        val code = steps.reachCodeScreen()
        // The stand-in creates the user at login; this one is there already, with a profile.
        val phone = server.api.normalizePhone(steps.phone)
        server.api.users.getOrPut(phone) { User(1000, phone) }.profile.apply {
            addProperty("firstName", "سارا")
            addProperty("lastName", "کریمی")
            addProperty("height", 170)
            addProperty("weight", 65)
            addProperty("provinceId", 1)
        }
        steps.enterCode(code)
        steps.waitFor { steps.shown("پروفایل") }
        compose.onNodeWithText("پروفایل").performClick()
        steps.waitFor { steps.shown("اطلاعات و هدف روزانه") && steps.shown("سارا کریمی") && steps.shown("تهران") }
    }

    @Test
    fun editSaveAndLogout() {
        openProfile()
        // The info button (the one button without a text) opens the profile's help sheet.
        compose.onNode(
            SemanticsMatcher.expectValue(SemanticsProperties.Role, Role.Button) and
                SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)
        ).performClick()
        steps.waitFor { steps.shown("محل سکونت برای رویدادها و خدمات محلی") }
        Espresso.pressBack()
        steps.waitFor { !steps.shown("محل سکونت برای رویدادها و خدمات محلی") }

        compose.onNode(hasSetTextAction() and hasText("سارا")).performScrollTo().performTextReplacement("مینا")
        steps.waitFor { steps.shown("مینا کریمی") }
        // The city picker lists the chosen province's cities from the reference lists.
        compose.onNodeWithText("ابتدا استان").performScrollTo().performClick()
        steps.waitFor { steps.shown("انتخاب شهرستان") && steps.shown("شمیرانات") }
        compose.onNodeWithText("شمیرانات").performClick()
        steps.waitFor { !steps.shown("انتخاب شهرستان") && steps.shown("شمیرانات") }
        compose.onNode(hasSetTextAction() and hasText("170")).performScrollTo().performTextReplacement("171")
        compose.onNodeWithText("ذخیره تغییرات").performClick()
        steps.waitFor { server.api.userByPhone(steps.phone)!!.profile.get("firstName")?.asString == "مینا" }
        val saved = server.api.userByPhone(steps.phone)!!.profile
        assertEquals("کریمی", saved.get("lastName").asString)
        assertEquals(102, saved.get("cityId").asInt)
        assertEquals(171, saved.get("height").asInt)
        assertTrue(server.requests.contains("PUT /api/v1/users/profile"))

        compose.onNodeWithText("خروج از حساب").performScrollTo().performClick()
        steps.waitFor { steps.shown("آیا مطمئن هستید؟") }
        compose.onNodeWithText("تایید").performClick()
        // Onboarding was dismissed by the login, so the gate opens on the phone screen.
        steps.waitFor { steps.shown("ادامه") }
        assertTrue(server.requests.any { it.startsWith("POST /api/v1/auth/logout") })
    }

    @Test
    fun inputRulesOnSave() {
        val vm = ProfileViewModel(ApplicationProvider.getApplicationContext())
        fun idle() = shadowOf(Looper.getMainLooper()).idle()

        // The goal snaps down to a multiple of 500 within 1000..20000.
        vm.onDailyGoalChange(7340)
        assertEquals(7000, vm.state.value.dailyGoal)
        vm.onDailyGoalChange(300)
        assertEquals(1000, vm.state.value.dailyGoal)
        vm.onDailyGoalChange(25000)
        assertEquals(20000, vm.state.value.dailyGoal)

        // The national ID keeps ASCII digits, ten at most.
        vm.onNationalIdChange("۰۱۲۳۴۵۶۷۸۹۱۲")
        assertEquals("0123456789", vm.state.value.nationalIdInput)

        // Out of range height and weight, a short national ID and postal code: nothing is sent.
        vm.onHeightChange("99")
        vm.onWeightChange("251")
        vm.onNationalIdChange("12345")
        vm.onPostalCodeChange("123456789")
        vm.save()
        idle()
        with(vm.state.value) {
            assertEquals("قد باید بین ۱۰۰ تا ۲۳۰ سانتی\u200cمتر باشد.", heightError)
            assertEquals("وزن باید بین ۳۰ تا ۲۵۰ کیلوگرم باشد.", weightError)
            assertEquals("کد ملی باید ۱۰ رقم باشد.", nationalIdError)
            assertEquals("کد پستی باید ۱۰ رقم باشد.", postalCodeError)
        }

        // The bounds themselves pass, and editing a field clears its message.
        vm.onHeightChange("230")
        vm.onWeightChange("30")
        vm.onNationalIdChange("1234567890")
        vm.onPostalCodeChange("")
        assertNull(vm.state.value.heightError)
        vm.save()
        idle()
        with(vm.state.value) {
            assertNull(heightError)
            assertNull(weightError)
            assertNull(nationalIdError)
            assertNull(postalCodeError)
        }
    }
}
