/*
 * Checks whether a packed position lies inside a node's bounds, stores and finds an owner in a
 * view tag, and shows auth content until the state says to stop. The two tag helpers use one key,
 * so an owner set on a view is found from that view or from a View descendant. The screen reads
 * its state from a view model and passes user actions straight to the view model's methods.
 */
package app.player2

import E2.e_2
import android.content.Context
import android.net.Uri
import android.os.Build
import android.util.Log
import android.view.View
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.graphics.vector.path
import androidx.compose.ui.unit.dp
import androidx.core.content.FileProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import app.brands.state.WinnersViewModel
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.nio.file.Files
import java.nio.file.Paths
import onboarding.FilterStateHolder

/** Whether [position] (packed root coordinates) lies within the bounds of [node]. */
fun isPositionInsideNode(node: L0.f_2, position: Long): Boolean {
    if (node.a_3.d0) {
        val coordinator = h1.f_2.x(node).u0.c
        if (coordinator.E0.d0) {
            // The result is split into two floats: the high 32 bits become left and the low 32
            // bits become top.
            val origin = coordinator.Q(0L)
            val left = Float.fromBits((origin shr 32).toInt())
            val top = Float.fromBits((origin and 0xffffffffL).toInt())
            // The size packs two ints: the high half plus left gives the right edge, and the low
            // half plus top gives the bottom edge. The edges count as inside, so with left 10 and
            // width 100, any x from 10 to 110 passes.
            val size = node.g0
            val bottom = (size and 0xffffffffL).toInt() + top
            val x = Float.fromBits((position shr 32).toInt())
            if (left <= x && x <= (size shr 32).toInt() + left) {
                val y = Float.fromBits((position and 0xffffffffL).toInt())
                if (top <= y && y <= bottom) {
                    return true
                }
            }
        }
    }
    return false
}

/** Walks up the view tree, including disjoint parents, looking for the owner stored in the tag. */
fun View.findTaggedOwner(): e_2? {
    var view: View? = this
    while (view != null) {
        // A tag of another type counts as absent, and the walk goes on upward.
        val owner = view.getTag(2131296490) as? e_2
        if (owner != null) {
            return owner
        }
        val parent = g.a_2.l(view)
        // A parent that is not a View ends the loop with null.
        view = parent as? View
    }
    return null
}

fun View.setTaggedOwner(owner: e_2?) {
    setTag(2131296490, owner)
}

@Composable
fun AuthScreen(
    onFinished: () -> Unit,
    viewModel: FilterStateHolder = viewModel()
) {
    val state by viewModel.stateFlow.collectAsStateWithLifecycle()
    // Because the effect is keyed on shouldShow, onFinished runs each time the value becomes
    // false, and also on first composition if it starts false.
    LaunchedEffect(state.shouldShow) { if (!state.shouldShow) onFinished() }
    if (!state.shouldShow) {
        return
    }
    AuthContent(
        state = state,
        onSkip = viewModel::onSkip,
        onHaveAccount = viewModel::onHaveAccount,
        onPrimaryAction = viewModel::onPrimaryAction,
        onPageChanged = viewModel::onPageChanged,
        modifier = Modifier,
    )
}
