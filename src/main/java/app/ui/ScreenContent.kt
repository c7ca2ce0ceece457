/*
 * Renders one of three full-screen message layouts, chosen by variant. Each layout has a top bar,
 * the label text and an action with the same escaped caption. onPrimaryClick always goes to the
 * top bar and onSecondaryClick always to the lower action, so the two callbacks keep their roles
 * in every branch. Variant 0 and the fallback share a vertically centered body with a
 * PrimaryButton. Variant 1 puts a TextButton under a title bar.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import app.ui.button.ButtonState
import app.ui.button.PrimaryButton
import app.ui.components.TitleTopBar
import app.ui.navigation.BackTopBar
import app.ui.session.SessionTopBar
import app.theme.Dimens
import app.theme.appColors

class ScreenContent(
    private val variant: Int,
    private val label: String,
    private val onPrimaryClick: () -> Unit,
    private val onSecondaryClick: () -> Unit
) {
    @Composable
    fun Content() {
        // Any variant other than 0 or 1, negatives included, falls to the else layout, whose
        // SessionTopBar gets an empty title.
        when (variant) {
            // Only this layout adds bottom screen padding; the other two pad only the sides.
            0 -> Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = Dimens.screenHorizontalPadding,
                        end = Dimens.screenHorizontalPadding,
                        bottom = Dimens.screenBottomPadding
                    ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                BackTopBar(onPrimaryClick)
                // fillMaxSize here takes the space left below BackTopBar, and Arrangement.Center
                // places the text and button in its middle.
                Column(
                    modifier = Modifier.navigationBarsPadding().fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = label,
                        modifier = Modifier.padding(vertical = Dimens.textVerticalPadding),
                        color = appColors().textPrimary,
                        textAlign = TextAlign.Center
                    )
                    PrimaryButton(
                        "\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f",
                        ButtonState.Enabled,
                        onSecondaryClick,
                        isLoading = false
                    )
                }
            }
            1 -> Column(
                modifier = Modifier.fillMaxSize().padding(horizontal = Dimens.screenHorizontalPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // remember keeps one lambda instance across recompositions, so the top bar gets an
                // equal callback each time; it fills the slot before onPrimaryClick, which does
                // nothing in this branch.
                val noOp: () -> Unit = remember { {} }
                TitleTopBar("WINNER", noOp, onPrimaryClick)
                // The Box fills only the width, so the text and TextButton are centered across the
                // screen but sit directly below the title bar, not at mid-height.
                Box(
                    modifier = Modifier.fillMaxWidth().navigationBarsPadding(),
                    contentAlignment = Alignment.Center
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(Dimens.sectionSpacing),
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Text(
                            text = label,
                            color = appColors().textPrimary,
                            textAlign = TextAlign.Center,
                            style = MaterialTheme.typography.bodyMedium
                        )
                        // TextButton takes no ButtonState or loading flag, unlike the
                        // PrimaryButton in the other two branches.
                        TextButton(onClick = onSecondaryClick) {
                            Text(text = "\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f")
                        }
                    }
                }
            }
            else -> Column(
                modifier = Modifier.fillMaxSize().padding(horizontal = Dimens.screenHorizontalPadding),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // This is the same remembered no-op as in variant 1, passed to SessionTopBar next
                // to an empty title.
                val noOp: () -> Unit = remember { {} }
                SessionTopBar("", noOp, onPrimaryClick)
                Column(
                    modifier = Modifier.navigationBarsPadding().fillMaxSize(),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    Text(
                        text = label,
                        modifier = Modifier.padding(vertical = Dimens.textVerticalPadding),
                        color = appColors().textPrimary,
                        textAlign = TextAlign.Center
                    )
                    // The button is fixed as Enabled with isLoading false, so it is shown in its
                    // active form whenever this branch renders.
                    PrimaryButton(
                        "\u062a\u0644\u0627\u0634 \u0645\u062c\u062f\u062f",
                        ButtonState.Enabled,
                        onSecondaryClick,
                        isLoading = false
                    )
                }
            }
        }
    }
}
