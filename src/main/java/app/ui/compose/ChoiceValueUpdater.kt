/*
 * Serves as the text-change callback for one entry of a list field. In single-select mode it
 * normalizes the text, swaps it into choices at selectedIndex and reports the list under the field
 * key; in multi-select mode it does nothing.
 */
package app.ui.compose

import app.form.FormFieldDef
import app.form.FormValidation

class ChoiceValueUpdater(private val multiSelect: Boolean, private val option: FormFieldDef, private val choices: List<Any?>, private val onChange: (String, List<String>) -> Unit, private val selectedIndex: Int ) :
         Function1<String, Unit> {
    override fun invoke(newValue: String) {
        if (!multiSelect) {
            val title = option.template ?: option
            val normalizedValue = FormValidation.normalizeFieldValue(title, newValue)?.toString() ?: ""
            val index = selectedIndex
            // For example, choices [1, null, "x"] with selectedIndex 1 and normalized text "5"
            // give ["1", "5", "x"]. An out-of-range index replaces nothing.
            val result = choices.mapIndexed { i, option -> if (i == index) normalizedValue else option?.toString() ?: "" }
            onChange.invoke(option.key, result)
        }
    }

}
