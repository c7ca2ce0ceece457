/*
 * Packs four unrelated row behaviours into one two-argument function object, and kind, set by the
 * public constructors, picks the behaviour. The private fields value, flag, action and target hold
 * different types for each kind, and invoke casts them back, so each branch works only with the
 * layout its own constructor stored. Kinds 0, 1 and 3 draw a composable and need a Composer as
 * first. Kind 2 draws nothing and instead updates a multi-select list value.
 */
package app.ui.hydration2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.vector.ImageVector
import app.form.FormFieldDef
import hydration.DayHydrationStat
import app.ui.common.showFormattedNumber

class PreferenceRowContent private constructor(
    val kind: Int,
    val value: Any,
    val flag: Boolean,
    val action: Any,
    val target: Any,
) : Function2<Any, Any, Unit> {

    /**
     * Stores label in value, onClick in action and modifier in target, which is the order the
     * filter chip branch casts them back in.
     */
    constructor(changed: Int, modifier: Modifier, label: String, onClick: () -> Unit, flag: Boolean) :
        this(0, label, flag, onClick, modifier)

    constructor(stat: DayHydrationStat, label: String, flag: Boolean, modifier: Modifier, changed: Int) :
        this(1, label, flag, stat, modifier)

    constructor(label: String, icon: ImageVector, flag: Boolean, onClick: () -> Unit, changed: Int) :
        this(3, label, flag, onClick, icon)

    /**
     * Here flag is the read-only switch, action holds the field definition and target holds the
     * change callback, matching the casts in branch 2.
     */
    constructor(readOnly: Boolean, values: Map<*, *>, field: FormFieldDef, onChange: (String, Any) -> Unit) :
        this(2, values, readOnly, field, onChange)

    @Suppress("UNCHECKED_CAST")
    override fun invoke(first: Any, second: Any) {
        when (kind) {
            0 -> {
                // The lambda is called directly with first as the Composer, so if first is
                // anything else the cast throws ClassCastException.
                val content: @Composable () -> Unit = {
                    showFilterChip(
                        value as String,
                        flag,
                        action as () -> Unit,
                        target as Modifier
                    )
                }
                (content as (Composer, Int) -> Unit).invoke(first as Composer, 7)
            }
            1 -> {
                val content: @Composable () -> Unit = {
                    StatItem(
                        action as DayHydrationStat,
                        value as String,
                        flag,
                        target as Modifier
                    )
                }
                (content as (Composer, Int) -> Unit).invoke(first as Composer, 1)
            }
            // first is the option and second is its checked state. For example, a stored [1, 2]
            // with first 3 and checked true becomes {"1","2","3"} and is sent back as [1, 2, 3].
            2 -> {
                val map = value as Map<String, Any?>
                val key = (action as FormFieldDef).key
                val onChange = target as (String, Any) -> Unit
                val checked = second as Boolean
                // در حالت فقط‌خواندنی تغییری ثبت نمی‌شود
                if (!flag) {
                    val value = map[key]
                    // A missing or non-list value counts as empty. The set drops duplicates while
                    // keeping insertion order, and entries that are not numbers stay strings.
                    val current = (value as? List<*>)?.map { it.toString() } ?: emptyList()
                    val mutable = current.toMutableSet()
                    val stringValue = first.toString()
                    if (checked) {
                        mutable.add(stringValue)
                    } else {
                        mutable.remove(stringValue)
                    }
                    // مقادیر عددی دوباره به Int برگردانده می‌شوند
                    onChange.invoke(
                        key,
                        mutable.map { v -> v.toIntOrNull() ?: v }
                    )
                }
            }
            else -> {
                val content: @Composable () -> Unit = {
                    showFormattedNumber(
                        value as String,
                        target as ImageVector,
                        flag,
                        action as () -> Unit
                    )
                }
                (content as (Composer, Int) -> Unit).invoke(first as Composer, 1)
            }
        }
    }
}
