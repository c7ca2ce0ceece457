package app.formcheck

import app.form.DynamicForm

/**
 * True when some section of the form has at least one field, so there is a form to show.
 */
fun DynamicForm.hasNonEmptyItems(): Boolean = sections.any { it.fields.isNotEmpty() }
