/*
 * Runs one no-argument action chosen by caseIndex against the bound receiver and returns nothing.
 * Most branches either clear a message field in a view model's state flow or call setInfo(null).
 * Cases 21 to 26 launch suspend work in the receiver's viewModelScope. Case 18 recomputes focus
 * states for a set of tracked nodes, then calls b() on the manager's collections and resets its
 * flag. Any index without its own branch, including the ones noted as moved, falls through to the
 * Winners loading toggle at the end.
 */
package app.profile.ui

import androidx.lifecycle.viewModelScope
import app.brands.state.WinnersViewModel
import app.brands.ui.ScreenInfoState
import app.content.ContentViewModel
import app.hydration2.WaterDashboardViewModel
import com.quavevex.gam_iran.core.shared.util.PersianNumberFormatter
import kotlin.jvm.internal.FunctionReferenceImpl
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

// Bound function reference; caseIndex selects which target is invoked.
class ProfileFormActionAdapter(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    @JvmField val caseIndex: Int
) : FunctionReferenceImpl(arity, receiver, owner, name, signature, flags), () -> Unit {
    override fun invoke() {
        when (caseIndex) {
            // Each branch casts the bound receiver to its own type, so a caseIndex paired with the
            // wrong receiver fails here with ClassCastException.
            // Cases 0, 1 and 3 moved to ProfileViewModel2 (dismissBirthDatePicker, onSave,
            // openBirthDatePicker).
            2 -> { val vm = receiver as ProfileViewModel2; vm._state.update { it.copy(errorMessage = null) } }
            4 -> { val vm = receiver as ProfileViewModel; vm.mutableState.update { it.copy(errorMessage = null) } }
            // Cases 5 to 9 moved to ProfileViewModel (save, onLogoutClick, onLogoutConfirm,
            // onLogoutDismiss, retry).
            10 -> { val vm = receiver as ScreenInfoState; vm.setInfo(null) }
            11 -> { val vm = receiver as ScreenInfoState; vm.setInfo(null) }
            12 -> { val vm = receiver as ScreenInfoState; vm.setInfo(null) }
            // Cases 13 to 16 moved to VideosViewModel (refresh, onClosePlayer, onEnterFullscreen,
            // onExitFullscreen).
            17 -> { val vm = receiver as ScreenInfoState; vm.setInfo(null) }
            // With no active node, every tracked target is set Inactive. With an attached active
            // node, its ancestors are re-marked before the sweep. With an unattached active node,
            // all marking is skipped and only the closing steps below run.
            18 -> {
                val manager = receiver as N0.g_2
                val focusedNodes = manager.c
                val targetNodes = manager.d
                val owner = manager.a
                val activeNode = owner.h
                if (activeNode == null) {
                    val elements = targetNodes.b
                    val metadata = targetNodes.a
                    // The metadata is read one long at a time as a group of eight byte slots, and
                    // lastIndex is the last group scanned. For example, size 3 gives lastIndex 1,
                    // so groups 0 and 1 are visited.
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                                // For i below lastIndex, the inverted difference is non-negative
                                // and the shift yields 0, so count is 8. At i equal to lastIndex
                                // the shift yields 1, so count is 7, and the loop then breaks.
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    // Only a low byte below 128 selects an element, at index
                                    // i*8+j. Shifting right by 8 brings the next slot's byte into
                                    // the low position.
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(i shl 3) + j] as N0.e_2).R(N0.u_2.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                } else if (activeNode.d0) {
                    // S0 runs on the active node only when focusedNodes.c reports it, and it runs
                    // before the node's state is read.
                    if (focusedNodes.c(activeNode)) {
                        activeNode.S0()
                    }
                    val focusState = activeNode.R0()
                    if (!activeNode.a_3.d0) {
                        e1.a_2.b("visitAncestors called on an unattached node")
                    }
                    var node: I0.p_2? = activeNode.a_3
                    var layoutNode: h1.H_2? = h1.f_2.x(activeNode)
                    // Counts ancestor nodes whose kind set has the 0x400 bit. The first tracked
                    // target (count 1) takes the active node's state, and any later one becomes
                    // ActiveParent. For example, a target above another 0x400 node gets
                    // ActiveParent.
                    var focusTargetCount = 0
                    // Walks the ancestors, marking tracked focus targets as active or active parent
                    while (layoutNode != null) {
                        if ((layoutNode.u0.f.d and 0x1400) != 0) {
                            while (node != null) {
                                val kindSet = node.c
                                if ((kindSet and 0x1400) != 0) {
                                    if ((kindSet and 0x400) != 0) {
                                        focusTargetCount++
                                    }
                                    if (node is N0.e_2 && targetNodes.c(node)) {
                                        if (focusTargetCount <= 1) {
                                            node.R(focusState)
                                        } else {
                                            node.R(N0.u_2.ActiveParent)
                                        }
                                        targetNodes.k(node)
                                    }
                                }
                                node = node.U
                            }
                        }
                        // After the node chain inside one layout node is exhausted, the walk moves
                        // to the parent layout node's first node. It ends when no parent is left.
                        layoutNode = layoutNode.u()
                        node = layoutNode?.u0?.e
                    }
                    // The same slot scan as in the no-active-node branch then sets Inactive on
                    // every element it selects in targetNodes.
                    val elements = targetNodes.b
                    val metadata = targetNodes.a
                    val lastIndex = metadata.size - 2
                    if (lastIndex >= 0) {
                        var i = 0
                        while (true) {
                            var slot = metadata[i]
                            if ((slot.inv() shl 7 and slot and -9187201950435737472L) != -9187201950435737472L) {
                                val count = 8 - ((i - lastIndex).inv() ushr 31)
                                for (j in 0 until count) {
                                    if ((slot and 0xffL) < 128L) {
                                        (elements[(i shl 3) + j] as N0.e_2).R(N0.u_2.Inactive)
                                    }
                                    slot = slot shr 8
                                }
                                if (count != 8) {
                                    break
                                }
                            }
                            if (i == lastIndex) {
                                break
                            }
                            i++
                        }
                    }
                }
                // owner.c() is called when there is no active node or when the owner's own state
                // reads Inactive.
                if (owner.h == null || owner.c.R0() == N0.u_2.Inactive) {
                    owner.c()
                }
                // b() on both collections and resetting e to false happen on every run of this
                // case, whichever branch ran above.
                focusedNodes.b()
                targetNodes.b()
                manager.e = false
            }
            19 -> { val vm = receiver as ScreenInfoState; vm.setInfo(null) }
            20 -> { val vm = receiver as ScreenInfoState; vm.setInfo(null) }
            // launch returns at once. The suspend call runs later in viewModelScope and is
            // cancelled together with that scope.
            21 -> { val vm = receiver as WaterDashboardViewModel; vm.viewModelScope.launch { vm.enableCoroutineCore() } }
            22 -> { val vm = receiver as WaterDashboardViewModel; vm.viewModelScope.launch { vm.resetCoroutineCore() } }
            23 -> { val vm = receiver as WaterDashboardViewModel; vm.viewModelScope.launch { vm.runSuspend() } }
            24 -> { val vm = receiver as WaterDashboardViewModel; vm.viewModelScope.launch { vm.decrementCountCoroutineCore() } }
            25 -> { val vm = receiver as WaterDashboardViewModel; vm.viewModelScope.launch { vm.clampWaterStepAndSaveCoroutineCore() } }
            26 -> { val vm = receiver as ContentViewModel; vm.viewModelScope.launch { vm.loadContent() } }
            27 -> { val vm = receiver as ScreenInfoState; vm.setInfo(null) }
            28 -> { val vm = receiver as ScreenInfoState; vm.setInfo(null) }
            else -> {
                // Toggles isLoading. Turning it on keeps info, while turning it off sets info to
                // an empty string and then calls refresh. For example, isLoading true with info
                // "x" becomes false with empty info, and refresh runs.
                val vm = receiver as WinnersViewModel
                vm.state.update { it.copy(info = if (!it.isLoading) it.info else "", isLoading = !it.isLoading) }
                if (!vm.state.value.isLoading) vm.refresh()
            }
        }
    }
}
