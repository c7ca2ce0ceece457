/*
 * Renders a form described by data. The top-level loop keeps the sections that are visible for the
 * current values. Each section draws its title and hands its fields to a recursive renderer, which
 * picks a checkbox, a picker row or a text field by the field's type. Values, errors and options
 * all come in as maps keyed by field key, and every edit or picker request goes out through a
 * callback, so the composables keep no form state of their own.
 */
package app.forms

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Button
import androidx.compose.material3.Checkbox
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.input.KeyboardType
import app.form.DynamicForm
import app.form.FormFieldDef
import app.form.FormFieldLogic
import app.form.FormOptionDef
import app.form.FormSection
import app.form.FormValidation
import app.form.SelectFieldState
import app.theme.AppColors
import app.theme.AppDimens

/**
 * An event's join form (EventDetailContent): the form's description, each visible section with its
 * visible fields, and the form's own action button when the form names one. Text fields report
 * each edit through [onValueChange]; select and date fields open their pickers through
 * [onSelectClick] and [onDateClick]. A field's error from the last join attempt shows under it.
 */
@Composable
fun DynamicFormSection(
    form: DynamicForm,
    formValues: Map<String, Any?>,
    fieldErrors: Map<String, String>,
    selectOptions: Map<String, List<FormOptionDef>>,
    selectFieldStates: Map<String, SelectFieldState>,
    onValueChange: (FormFieldDef, Any?) -> Unit,
    onSelectClick: (FormFieldDef) -> Unit,
    onDateClick: (FormFieldDef) -> Unit,
    onAction: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // spacingLarge separates the description, each section and the action button.
    Column(modifier = modifier.fillMaxWidth(), verticalArrangement = Arrangement.spacedBy(AppDimens.spacingLarge)) {
        // A null or blank description is treated as absent.
        val description = form.formDescription?.takeUnless { it.isBlank() }
        if (description != null) {
            Text(description, color = AppColors.current.textSecondary, style = MaterialTheme.typography.bodySmall)
        }
        for (section in form.sections) {
            // Visibility is checked against the current values on each composition, so a section
            // appears or disappears as the answers it depends on change.
            if (FormFieldLogic.isSectionVisible(section, formValues)) {
                FormSectionView(section, formValues, fieldErrors, selectOptions, onValueChange, onSelectClick, onDateClick)
            }
        }
        // The action button appears only when actions exist and carry a non-blank label.
        val submitLabel = form.actions?.submitText?.takeUnless { it.isBlank() }
        if (submitLabel != null) {
            // align centres the button inside the form column, while the description and sections
            // span its full width.
            Button(onClick = onAction, modifier = Modifier.align(Alignment.CenterHorizontally)) {
                Text(submitLabel)
            }
        }
    }
}

@Composable
private fun FormSectionView(
    section: FormSection,
    formValues: Map<String, Any?>,
    fieldErrors: Map<String, String>,
    selectOptions: Map<String, List<FormOptionDef>>,
    onValueChange: (FormFieldDef, Any?) -> Unit,
    onSelectClick: (FormFieldDef) -> Unit,
    onDateClick: (FormFieldDef) -> Unit,
) {
    Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spacingMedium)) {
        // A blank section title draws nothing, so the fields start at the top of the section.
        if (section.sectionTitle.isNotBlank()) {
            Text(section.sectionTitle, color = AppColors.current.textPrimary, style = MaterialTheme.typography.titleSmall)
        }
        FormFields(section.fields, formValues, fieldErrors, selectOptions, onValueChange, onSelectClick, onDateClick)
    }
}

@Composable
private fun FormFields(
    fields: List<FormFieldDef>,
    formValues: Map<String, Any?>,
    fieldErrors: Map<String, String>,
    selectOptions: Map<String, List<FormOptionDef>>,
    onValueChange: (FormFieldDef, Any?) -> Unit,
    onSelectClick: (FormFieldDef) -> Unit,
    onDateClick: (FormFieldDef) -> Unit,
) {
    // Fields are drawn in list order. A key missing from formValues gives a null value, which
    // shows as empty text, an unchecked box or the picker's fallback text.
    for (field in fields) {
        // Hidden by its condition, or a dependent field whose parent has no value yet.
        if (!FormFieldLogic.hasAvailableOptions(field, formValues, selectOptions)) continue
        val value = formValues[field.key]
        val error = fieldErrors[field.key]
        // Each field gets its own column, so its error text sits directly under its control.
        Column(verticalArrangement = Arrangement.spacedBy(AppDimens.spacingSmall)) {
            when (field.type) {
                "group" -> {
                    // A group draws its label and then its child fields through this same function
                    // with the same maps. Groups can therefore nest to any depth, and child values
                    // stay in the one flat map.
                    Text(field.label, color = AppColors.current.textPrimary, style = MaterialTheme.typography.labelLarge)
                    FormFields(field.fields, formValues, fieldErrors, selectOptions, onValueChange, onSelectClick, onDateClick)
                }
                "checkbox" -> Row(verticalAlignment = Alignment.CenterVertically) {
                    // The box is checked for the Boolean true or any value whose text is exactly
                    // "true". The string "true" checks it, while "True" or 1 does not. A toggle
                    // always reports a Boolean.
                    Checkbox(checked = value == true || value?.toString() == "true", onCheckedChange = { onValueChange(field, it) })
                    Text(field.label, color = AppColors.current.textPrimary, style = MaterialTheme.typography.bodyMedium)
                }
                "select" -> {
                    // The chosen option's label, matched by id as text; the hint until one is chosen.
                    val options = FormFieldLogic.resolveOptions(field, formValues, selectOptions)
                    // For example, a value of 12 shows the label of the option whose id prints as
                    // "12". If no option matches, for example before the options have loaded, the
                    // raw text "12" is shown.
                    val chosen = value?.let { v -> options.firstOrNull { it.id.toString() == v.toString() }?.value ?: v.toString() }
                    // The row only asks the caller to open the picker, and the chosen value comes
                    // back through formValues.
                    PickerRow(field, chosen) { onSelectClick(field) }
                }
                "date" -> PickerRow(field, value?.toString()) { onDateClick(field) }
                else -> OutlinedTextField(
                    value = value?.toString().orEmpty(),
                    onValueChange = { onValueChange(field, it) },
                    modifier = Modifier.fillMaxWidth(),
                    label = { Text(field.label) },
                    placeholder = (field.placeholder ?: field.hint)?.let { { Text(it) } },
                    isError = error != null,
                    singleLine = (field.maxLines ?: 1) <= 1,
                    keyboardOptions = if (FormValidation.isNumeric(field)) KeyboardOptions(keyboardType = KeyboardType.Number) else KeyboardOptions.Default,
                )
            }
            // The error text uses the error colour under any field type, including groups and
            // checkboxes.
            if (error != null) {
                Text(error, color = AppColors.current.error, style = MaterialTheme.typography.bodySmall)
            }
        }
    }
}

@Composable
private fun PickerRow(field: FormFieldDef, text: String?, onClick: () -> Unit) {
    // The whole row, label and value together, is the click target.
    Column(modifier = Modifier.fillMaxWidth().clickable(onClick = onClick)) {
        Text(field.label, color = AppColors.current.textSecondary, style = MaterialTheme.typography.labelMedium)
        // The fallback order is the value, then the placeholder, then the hint, then the label.
        // The secondary colour marks the row as unset until a value exists.
        Text(
            text ?: field.placeholder ?: field.hint ?: field.label,
            color = if (text != null) AppColors.current.textPrimary else AppColors.current.textSecondary,
            style = MaterialTheme.typography.bodyLarge,
        )
    }
}
