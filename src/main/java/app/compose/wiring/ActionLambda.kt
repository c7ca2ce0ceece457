/*
 * Bundles several unrelated callbacks behind one Function1, so one class can serve as list
 * content, a disposable effect, a navigation graph builder or a state transform. The captured
 * values arrive untyped in first, second and third, and the chosen branch casts them to the types
 * it expects. Effect branches register something and return a SwitchDisposable whose client number
 * pairs with the branch: 0 with 0, 2 with 4, 3 with 6. This keeps each registration next to its
 * undo step. The invoke argument p1 is read only by branches 1, 3, 7 and the fallback.
 */
package app.compose.wiring

import android.app.Activity
import android.content.Context
import androidx.activity.result.ActivityResult
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.NavGraphBuilder
import app.home2.HomeContent
import app.dispatch.ActionDispatcher
import app.stats.ui.SelectOption
import app.ui.compose.ListItemContent
import app.ui.screens.FontTypefaceFactory
import auth.AuthOtpScreen
import auth.AuthScreenContent
import com.quavevex.gam_iran.core.profile.UserInfoData
import com.quavevex.gam_iran.core.videos.VideosLambda
import effects.LifecycleEffectHandler
import effects.LifecycleEffectObserver
import effects.LifecycleEffectScope
import kotlin.jvm.internal.Ref
import lists.ItemKeyFunction
import misc.MiscUtils
import observers.LifecycleEventStateObserver
import otp.SmsOtpHelper
import app.navigation.PagerContent
import routes.RouteBuilder
import sounds.dropSounds
import tickets.ItemContentType
import app.brands.state.TicketItemSlot
import util.LifecycleUtil

// Several callback bodies in one class; opcode selects which one runs.
class ActionLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val opcode: Int,
) : Function1<Any?, Any?> {
    /**
     * Most casts fail at runtime with ClassCastException if a caller passes the wrong kind of
     * value for an opcode. Casts to generic or function types check only the raw class, so a
     * mismatch there surfaces later.
     */
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?): Any? {
        // Each branch's value is the result: Unit for UI work, a disposable result for the
        // registry and lifecycle branches, and a new HomeContent for the fallback.
        return when (opcode) {
            0 -> {
                val cachedMap = first as CachedMap
                val second = second
                val state = third as SaveableEntry
                // A key may hold only one live entry at a time. Registering a second entry under a
                // key already present throws IllegalArgumentException with this message.
                require(!cachedMap.registries.contains(second)) {
                    "Key $second was used multiple times "
                }
                // The saved copy for this key is discarded as the entry becomes live. Client 0 of
                // SwitchDisposable writes the entry's state back on dispose.
                cachedMap.savedStates.remove(second)
                cachedMap.registries.set(second, state)
                SwitchDisposable(cachedMap, second, state, 0)
            }
            1 -> {
                val onSelect = first as (Any?) -> Any?
                val second = second as MutableState<Any?>
                val third = third as MutableState<Any?>
                val option = p1 as SelectOption
                // Looks up the picked option by key in dropSounds, and the first match wins. If no
                // sound has that key, onSelect is not called and the stored key keeps its old
                // value.
                val selectedSound = dropSounds.find { it.key == option.key }
                if (selectedSound != null) {
                    onSelect(selectedSound)
                    second.value = selectedSound.key
                }
                // Set to false on every call, whether or not a sound matched.
                third.value = false
                Unit
            }
            // Opcode 2, the SMS consent result, is auth/AuthOtpScreen.kt SmsCodeAutofill.
            3 -> {
                val state = first as List<Any?>
                val message = third as (Any?) -> Any?
                val scope = p1 as LazyListScope
                val videosLambda = VideosLambda(7)
                // The list size fixes the item count, and the key function, content type and item
                // content all read the same list, so their indices line up with count.
                val count = state.size
                val keyFunction = ItemKeyFunction(28, videosLambda, state)
                val contentType = ItemContentType(state, 1)
                val itemContent = ListItemContent(state, second, message, 0)
                scope.items(count, keyFunction, contentType, E0.e_2(-632812321, itemContent, true))
                Unit
            }
            4 -> {
                val owner = first as LifecycleOwner
                val lifecycleObserver = second as LifecycleEffectScope
                val state = third as (Any?) -> Any?
                val rememberUpdatedState = Ref.ObjectRef<Any?>()
                val observer = LifecycleEffectObserver(lifecycleObserver, rememberUpdatedState, state, 1)
                // The observer is added before the disposable is built, and client 2 removes this
                // same instance on dispose.
                owner.lifecycle.addObserver(observer)
                SwitchDisposable(owner, observer, rememberUpdatedState, 2)
            }
            5 -> {
                val owner = first as LifecycleOwner
                val lifecycleObserver = second as androidx.lifecycle.o_2
                val state = third as MutableState<Any?>
                val observer = LifecycleEventStateObserver(1, lifecycleObserver, state)
                owner.lifecycle.addObserver(observer)
                // Unlike branches 4 and 6, the result here is a LifecycleUtil holding the owner
                // and observer rather than a SwitchDisposable.
                LifecycleUtil(12, owner, observer)
            }
            6 -> {
                val owner = first as LifecycleOwner
                val lifecycleObserver = second as LifecycleEffectHandler
                val state = third as (Any?) -> Any?
                val rememberUpdatedState = Ref.ObjectRef<Any?>()
                val observer = LifecycleEffectObserver(lifecycleObserver, rememberUpdatedState, state, 0)
                owner.lifecycle.addObserver(observer)
                SwitchDisposable(owner, observer, rememberUpdatedState, 3)
            }
            7 -> {
                val backAction = first as () -> Unit
                val context = second as s2.B_2
                val leaveAction = third as () -> Unit
                // Each route below is added to this builder in order. The home route goes through
                // RouteBuilder.addRoute and the rest through FontTypefaceFactory.applyArguments.
                val navController = p1 as NavGraphBuilder
                val tabArguments = MiscUtils.toSingletonList(s2.f_2.g("tab", VideosLambda(12)))
                val homeScreen = AuthOtpScreen(backAction, context, 3)
                val homeContent = E0.e_2(-79703974, homeScreen, true)
                val navigateAction = ActionDispatcher(8)
                val popUpToAction = ActionDispatcher(9)
                val leaveTransition = ActionDispatcher(8)
                val backTransition = ActionDispatcher(9)
                val pagerContent = PagerContent(0, homeContent)
                val enterAction = E0.e_2(676860837, pagerContent, true)
                RouteBuilder.addRoute(
                    navController,
                    "home?tab={tab}",
                    tabArguments,
                    emptyList<Any>(),
                    navigateAction,
                    popUpToAction,
                    leaveTransition,
                    backTransition,
                    enterAction
                )
                // Routes with a path placeholder pass a singleton argument list and 12 as the last
                // value. Routes without one pass null and 14.
                val metricArguments = MiscUtils.toSingletonList(s2.f_2.g("metric", VideosLambda(13)))
                FontTypefaceFactory.applyArguments(
                    navController,
                    "health-metrics/{metric}",
                    metricArguments,
                    E0.e_2(-771887601, AuthOtpScreen(backAction, context, 4), true),
                    12
                )
                FontTypefaceFactory.applyArguments(
                    navController,
                    "user-feedback",
                    null,
                    E0.e_2(2094040134, AuthScreenContent(context, 4), true),
                    14
                )
                val authScreenContent = AuthScreenContent(context, 5)
                FontTypefaceFactory.applyArguments(navController, "contact-us", null, E0.e_2(2103810695, authScreenContent, true), 14)
                FontTypefaceFactory.applyArguments(navController, "settings", null, E0.e_2(2113581256, AuthScreenContent(context, 6), true), 14)
                FontTypefaceFactory.applyArguments(navController, "privacy", null, E0.e_2(2123351817, AuthScreenContent(context, 7), true), 14)
                val authOtpScreen = AuthOtpScreen(backAction, context, 5)
                FontTypefaceFactory.applyArguments(navController, "heart-rate", null, E0.e_2(2133122378, authOtpScreen, true), 14)
                val authOtpScreen2 = AuthOtpScreen(backAction, context, 1)
                FontTypefaceFactory.applyArguments(navController, "water", null, E0.e_2(2142892939, authOtpScreen2, true), 14)
                val authScreenContent2 = AuthScreenContent(context, 1)
                FontTypefaceFactory.applyArguments(navController, "water/settings", null, E0.e_2(-2142303796, authScreenContent2, true), 14)
                val argument2 = MiscUtils.toSingletonList(s2.f_2.g("eventId", VideosLambda(14)))
                val authScreenContent3 = AuthScreenContent(context, 2)
                FontTypefaceFactory.applyArguments(navController, "event/{eventId}", argument2, E0.e_2(-2132533235, authScreenContent3, true), 12)
                FontTypefaceFactory.applyArguments(navController, "winners", null, E0.e_2(-2122762674, AuthOtpScreen(context, backAction, 2), true), 14)
                val argument = MiscUtils.toSingletonList(s2.f_2.g("awardId", VideosLambda(15)))
                val authScreenContent4 = AuthScreenContent(context, 3)
                FontTypefaceFactory.applyArguments(navController, "winner/{awardId}", argument, E0.e_2(-651443422, authScreenContent4, true), 12)
                // The profile route is the only one built with leaveAction as well as backAction.
                FontTypefaceFactory.applyArguments(navController, "profile", null, E0.e_2(-641672861, TicketItemSlot(leaveAction, backAction, 1), true), 14)
                Unit
            }
            else -> {
                // Every opcode not matched above lands here. It returns a copy of the HomeContent
                // with both names replaced, leaving p1 itself unchanged.
                val fName = first as String
                val lName = second as String
                val user = third as UserInfoData
                val state = p1 as HomeContent
                // A null dailyGoal keeps the current goal. With stepGoal 8000 and dailyGoal null
                // the copy keeps 8000; with dailyGoal 10000 it gets 10000.
                val dailyGoal = user.dailyGoal
                state.copy(
                    firstName = fName,
                    lastName = lName,
                    stepGoal = dailyGoal ?: state.stepGoal
                )
            }
        }
    }
}
