/*
 * A ProvinceFilter case holding one chosen province; equality follows that province.
 */
package app.eventlist

import com.quavevex.gam_iran.core.profile.IdNameItem

internal data class SelectedProvinceFilter(
    val province: IdNameItem,
) : ProvinceFilter() {

    /**
     * Replaces the generated data-class text with a shorter "Selected" label.
     */
    override fun toString(): String = "Selected(province=$province)"
}
