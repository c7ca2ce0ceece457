package app.form

internal object FormFieldLogic {

    /**
     * Matches any brace placeholder such as "{id}"; double braces match too.
     */
    private val placeholderPattern = Regex("\\{[^}]+\\}")

    /**
     * Returns true when the field has no `visible` condition or when that condition
     * contains `{{dependsOn}}`; otherwise evaluates the condition.
     */
    fun isValueReady(field: FormFieldDef, values: Map<String, Any?>): Boolean {
        val vis = field.visible ?: return true
        if (vis !is String) return ConditionEvaluator.evaluateValueOrTrue(field.visible, values)
        val dep = field.dependsOn ?: return ConditionEvaluator.evaluateValueOrTrue(field.visible, values)
        // A condition naming the parent field is not evaluated; hasAvailableOptions checks the
        // parent value first.
        if (!vis.contains("{{${dep}}}")) return ConditionEvaluator.evaluateValueOrTrue(field.visible, values)
        return true
    }

    /**
     * Returns true for a select field with a `dependsOn` whose options come from an endpoint
     * with placeholders or carry a parent id.
     */
    fun hasDynamicOptions(field: FormFieldDef): Boolean {
        if (field.type != "select") return false
        if (field.dependsOn.isNullOrBlank()) return false
        if (!field.apiSourceEndpoint.isNullOrBlank() &&
            placeholderPattern.containsMatchIn(field.apiSourceEndpoint)) return true
        if (field.options.isEmpty()) return false
        return field.options.any { it.parentId != null }
    }

    /**
     * Returns true when the field is enabled and has its options available. (Whether it must be
     * filled is isRequired's: validation and the join payload skip only hidden fields, so an
     * optional field is still checked and sent.)
     */
    fun isFieldVisible(
        field: FormFieldDef,
        values: Map<String, Any?>,
        selectOptions: Map<String, List<FormOptionDef>>,
    ): Boolean {
        // A missing disabled value evaluates to false and does not hide the field.
        if (ConditionEvaluator.evaluateValueOrFalse(field.disabled, values)) return false
        return hasAvailableOptions(field, values, selectOptions)
    }

    /**
     * Returns true when the field's `required` condition holds. For fields with dynamic options any
     * `required` value other than false counts.
     */
    fun isRequired(
        field: FormFieldDef,
        values: Map<String, Any?>,
        selectOptions: Map<String, List<FormOptionDef>>,
    ): Boolean {
        val rest = field.required
        if (!hasDynamicOptions(field)) return ConditionEvaluator.evaluateValueOrFalse(rest, values)
        // Dynamic-option fields skip evaluation: any non-null, non-false required value counts,
        // even the string "false".
        return rest != false && rest != null
    }

    fun hasAvailableOptions(
        field: FormFieldDef,
        values: Map<String, Any?>,
        selectOptions: Map<String, List<FormOptionDef>>,
    ): Boolean {
        val dependsOn = field.dependsOn
        if (hasDynamicOptions(field)) {
            // No parent value yet, or a blank one, means no options to show.
            val parentValue = dependsOn?.let { values[it] } ?: return false
            if (parentValue.toString().isBlank()) return false
            if (!isValueReady(field, values)) return false

            val endpoint = field.apiSourceEndpoint
            if (!endpoint.isNullOrBlank() && placeholderPattern.containsMatchIn(endpoint)) {
                // Endpoint-backed options count only once loaded into selectOptions; static
                // options are ignored.
                val childOptions = selectOptions[field.key] ?: return false
                return childOptions.isNotEmpty()
            }

            return resolveOptions(field, values, selectOptions).isNotEmpty()
        }

        // Other fields need their visible condition and, if they depend on a parent, a non-null
        // parent value.
        return ConditionEvaluator.evaluateValueOrTrue(field.visible, values) &&
                (dependsOn == null || values[dependsOn] != null)
    }

    /**
     * A section is hidden when its [visible] condition evaluates to false.
     */
    fun isSectionVisible(
        section: FormSection,
        values: Map<String, Any?>,
    ): Boolean = ConditionEvaluator.evaluateValueOrTrue(section.visible, values)

    /**
     * Resolves the options for a select field, filtering by the [dependsOn] parent value.
     */
    fun resolveOptions(
        field: FormFieldDef,
        values: Map<String, Any?>,
        selectOptions: Map<String, List<FormOptionDef>>,
    ): List<FormOptionDef> {
        // Loaded options for the field take precedence
        val dynamic = selectOptions[field.key]
        // A loaded list wins even when empty, hiding static options.
        if (dynamic != null) return dynamic

        // Use static options
        var opts = field.options
        if (opts.isEmpty()) return emptyList()

        val depVal = if (field.dependsOn != null) values[field.dependsOn] else null
        // Options carrying a parent id are filtered by the dependsOn value
        if (opts.any { it.parentId != null }) {
            if (depVal != null) {
                // Compared as strings, so parent id 5 matches the value "5".
                opts = opts.filter { it.parentId?.toString() == depVal.toString() }
            } else {
                // Child options stay hidden until a parent value is chosen.
                return emptyList()
            }
        } else if (depVal != null) {
            opts = opts.filter { it.parentId == null || it.parentId.toString() == depVal.toString() }
        }
        return opts
    }
}
