package com.quavevex.gam_iran.core.awards

/** Query parameters for listing user awards. */
data class UserAwardsListQuery(
    val provinceId: Int? = null,
    val isSpecial: Boolean? = null,
    val fullName: String? = null,
    val nationalId: String? = null,
    val fromDate: String? = null,
    val sortBy: String? = SORT_BY_RECEIVED_DATE,
    val sortDir: String? = SORT_DIR_DESC,
    val page: Int? = null,
    val perPage: Int? = null,
) {
    /**
     * Used as defaults for sortBy and sortDir; passing null explicitly replaces them rather than
     * falling back here.
     */
    companion object {
        /** Default sort field. */
        const val SORT_BY_RECEIVED_DATE = "receivedDate"

        /** Default sort direction. */
        const val SORT_DIR_DESC = "desc"
    }
}
