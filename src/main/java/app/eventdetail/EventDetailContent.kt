/*
 * Draws the loaded event detail screen from a ReadyState and the event content. The screen is a
 * scrolling column of sections with a translucent bottom bar on top of it that holds the register
 * button. User actions are passed up through the callback parameters rather than changing state
 * here. The only value this code writes is selectState, which receives the form's vertical offset
 * whenever the form is laid out.
 */
package app.eventdetail

import android.content.Context
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.onGloballyPositioned
import androidx.compose.ui.layout.positionInParent
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.unit.Dp
import app.form.FormFieldDef
import app.forms.DynamicFormSection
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

@Composable
internal fun EventDetailContent(
    layoutScope: ScrollState,
    padding: Dp,
    formData: event.EventDetailContent,
    context: Context,
    onSubmit: () -> Unit,
    state: ReadyState,
    showForm: Boolean,
    onFormValueChange: (FormFieldDef, Any?) -> Unit,
    onSelectClick: (FormFieldDef) -> Unit,
    onDateClick: (FormFieldDef) -> Unit,
    onFormAction: () -> Unit,
    selectState: MutableIntState,
    onJoinClick: () -> Unit,
) {
    Box(Modifier.fillMaxSize(), contentAlignment = Alignment.TopStart) {
        // The caller's bottom padding comes after verticalScroll, so it pads the scrolled content
        // itself; this lets the last section scroll clear of the overlaid bottom bar.
        val modifier = Modifier.fillMaxSize().verticalScroll(layoutScope)
            .padding(horizontal = AppDimens.screenPadding)
            .padding(bottom = padding)
        Column(
            modifier = modifier,
            verticalArrangement = Arrangement.spacedBy(AppDimens.sectionSpacing),
            horizontalAlignment = Alignment.Start,
        ) {
            val content = formData
            // The share lambda is remembered with content and context as keys, so it is rebuilt
            // only when one of them changes; it passes the current content and context to
            // onOpenClub.
            val openClub = remember(content, context) { { onOpenClub(content, context) } }
            ResultHeader(
                subtitle = content.title,
                onShare = openClub,
                onInfoClick = onSubmit,
            )
            ProgressSummary(content, Modifier)
            // The registration notice and, further down, the user progress card appear only for an
            // event the user has already joined.
            if (content.isJoined) {
                RegistrationNotice(
                    content.registrationProvinceName,
                    Modifier,
                )
            }
            // The reason is stored in a local so the smart cast to non-null works; when it is
            // null, no explanation line is drawn.
            val joinDisabledReason = state.joinDisabledReason
            if (joinDisabledReason != null) {
                Text(
                    joinDisabledReason,
                    Modifier.fillMaxWidth(),
                    AppColors.current().mutedText,
                    textAlign = TextAlign.Center,
                    style = MaterialTheme.typography.bodySmall,
                )
            }
            if (content.isJoined) {
                UserProgressCard(content, Modifier)
            }
            GoalCard(
                content.goalValue,
                content.goalUnit,
                Modifier,
            )
            StatisticsSection(content, Modifier)
            InstructionsSection(
                content.descriptionParagraphs,
                content.instructions,
                Modifier,
            )
            ListSection(content.awards, Modifier)
            // The form appears only for an event the user has not joined, and only while the
            // caller sets showForm.
            if (!content.isJoined && showForm) {
                // checkNotNull throws IllegalStateException when the event has no dynamicForm, so
                // the caller must set showForm only for events that carry a form.
                val form = checkNotNull(content.dynamicForm)
                // remember has no keys, so this lambda keeps the first selectState it saw; on each
                // layout it writes the form's y offset inside the Column, in pixels truncated to
                // Int, into selectState.
                val onFormPositioned = remember {
                    { coordinates: LayoutCoordinates ->
                        selectState.intValue = coordinates.positionInParent().y.toInt()
                    }
                }
                DynamicFormSection(
                    form = form,
                    formValues = state.formValues,
                    fieldErrors = state.fieldErrors,
                    selectOptions = state.selectOptions,
                    selectFieldStates = state.selectFieldStates,
                    onValueChange = onFormValueChange,
                    onSelectClick = onSelectClick,
                    onDateClick = onDateClick,
                    onAction = onFormAction,
                    modifier = Modifier.onGloballyPositioned(onFormPositioned),
                )
            }
        }
        // The bar is aligned to the bottom of the outer Box, so it floats over the scrolling
        // column; its background is 92% opaque, and it adds navigation-bar insets plus the theme's
        // horizontal and vertical bar padding.
        val modifier2 = Modifier.align(Alignment.BottomCenter).fillMaxWidth()
            .background(AppColors.current().background.copy(alpha = 0.92f), RectangleShape)
            .navigationBarsPadding()
            .padding(horizontal = AppDimens.screenPadding)
            .padding(top = AppDimens.bottomBarTopPadding, bottom = AppDimens.bottomBarBottomPadding)
        val content2 = Alignment.Center
        Box(modifier2, contentAlignment = content2, propagateMinConstraints = false) {
            RegisterButton(
                state = state.joinButtonState,
                onClick = onJoinClick,
                clicked = !state.canJoin && (!state.canUnregister && !formData.isJoined),
                withdrawInProgress = (state.canUnregister || formData.isJoined),
                modifier = Modifier,
            )
        }
    }
}
