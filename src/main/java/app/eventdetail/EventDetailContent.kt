package app.eventdetail

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.text.style.TextAlign
import X.A0_2
import app.forms.DynamicFormSection
import app.ui.controls.ScrollModifiers
import app.ui.screens.GoalCard
import app.ui.screens.InstructionsSection
import app.ui.screens.ListSection
import app.ui.screens.ProgressSummary
import app.ui.screens.RegisterButton
import app.ui.screens.RegistrationNotice
import app.ui.screens.ResultHeader
import app.ui.screens.StatisticsSection
import app.ui.screens.UserProgressCard
import app.theme.AppColors
import app.theme.AppDimens

/**
 * Renders the event detail screen: summary sections, the join form (only while not joined and
 * showForm is true) and a bottom bar holding the register/unregister button.
 */
@Composable
private fun EventDetailContent(
    layoutScope: A0_2,
    padding: Float,
    formData: event.EventDetailContent,
    context: Context,
    onSubmit: () -> Unit,
    state: Ready,
    showForm: Boolean,
    onSelectChange: (Any?, Any?) -> Unit,
    onDateChange: (Any?) -> Unit,
    onFieldChange: (Any?) -> Unit,
    onJoinClick: () -> Unit,
    selectState: MutableFloatState,
    onUnregister: () -> Unit,
) {
    Box(androidx.compose.foundation.layout.c_2.c, contentAlignment = I0.c_2.a) {
        val modifier = androidx.compose.foundation.layout.a_2.m(
            androidx.compose.foundation.layout.a_2.k(
                ScrollModifiers.withScroll(androidx.compose.foundation.layout.c_2.c, layoutScope),
                AppDimens.screenPadding,
                0.0f,
                2,
            ),
            0.0f,
            0.0f,
            0.0f,
            padding,
            7,
        )
        Column(
            modifier = modifier,
            verticalArrangement = c0.i_2.g(AppDimens.sectionSpacing),
            horizontalAlignment = I0.c_2.c0,
        ) {
            val content = formData
            // Keyed on content and context, so the open-club callback is rebuilt whenever either
            // changes and never acts on a stale event.
            val openClub = remember(content, context) { { onOpenClub(content, context) } }
            ResultHeader(
                title = content.title,
                onOpenClub = openClub,
                onOpenClubBottom = onSubmit,
            )
            ProgressSummary(content, null)
            // Registration notice and the user progress card below appear only for joined users.
            if (content.isJoined) {
                RegistrationNotice(
                    content.registrationProvinceName,
                    null,
                )
            }
            val joinDisabledReason = state.joinDisabledReason
            // The reason is shown only when non-null. A null reason renders nothing rather than an
            // empty line.
            if (joinDisabledReason != null) {
                Text(
                    joinDisabledReason,
                    androidx.compose.foundation.layout.c_2.c(Modifier, 1.0f),
                    AppColors.current().mutedText,
                    textAlign = TextAlign.Center,
                    style = (t0.h2_2.a.current as t0.g2_2).l,
                )
            }
            if (content.isJoined) {
                UserProgressCard(content, null)
            }
            GoalCard(
                content.goalValue,
                content.goalUnit,
                null,
            )
            StatisticsSection(content, null)
            InstructionsSection(
                content.descriptionParagraphs,
                content.instructions,
                null,
            )
            ListSection(content.awards, null)
            if (!content.isJoined && showForm) {
                // Throws IllegalStateException if showForm is true while the event has no
                // dynamicForm. Callers must set showForm only when a form exists.
                val form = checkNotNull(content.dynamicForm)
                // Remembered without keys, so selectState must stay the same instance across
                // recompositions. Each layout pass writes the form's y offset within its parent
                // into it.
                val onFormPositioned = remember {
                    { coordinates: LayoutCoordinates ->
                        selectState.floatValue = coordinates.positionInParent().y
                    }
                }
                DynamicFormSection(
                    form = form,
                    formValues = state.formValues,
                    fieldErrors = state.fieldErrors,
                    selectOptions = state.selectOptions,
                    selectFieldStates = state.selectFieldStates,
                    onSelectChange = onSelectChange,
                    onDateChange = onDateChange,
                    onValueChange = onFieldChange,
                    onCheckboxChange = onJoinClick,
                    modifier = Modifier.onGloballyPositioned(onFormPositioned),
                )
            }
        }
        val modifier2 = androidx.compose.foundation.layout.a_2.m(
            androidx.compose.foundation.layout.a_2.k(
                c0.b_2.i(
                    androidx.compose.foundation.a_2.b(
                        androidx.compose.foundation.layout.c_2.c(
                            androidx.compose.foundation.layout.b_2.a.a(
                                Modifier,
                                I0.c_2.X,
                            ),
                            1.0f,
                        ),
                        P0.t_2.b(
                            0.92f,
                            AppColors.current().background,
                        ),
                        P0.K_2.a,
                    ),
                ),
                AppDimens.screenPadding,
                0.0f,
                2,
            ),
            0.0f,
            AppDimens.bottomBarTopPadding,
            0.0f,
            AppDimens.bottomBarBottomPadding,
            5,
        )
        val content2 = I0.c_2.a
        Box(modifier2, contentAlignment = content2, propagateMinConstraints = false) {
            // The button is disabled only when joining is not allowed, unregistering is not
            // allowed, and the user has not joined. Example: canJoin=false, canUnregister=false,
            // isJoined=true leaves the button enabled, showing unregister.
            RegisterButton(
                state2 = state.joinButtonState,
                onClick = onUnregister,
                disabled = !state.canJoin && (!state.canUnregister && !formData.isJoined),
                showUnregister = (state.canUnregister || formData.isJoined),
                modifier = null,
            )
        }
    }
}
