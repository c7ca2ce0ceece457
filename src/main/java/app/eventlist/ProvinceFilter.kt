package app.eventlist

/**
 * The event list's province filter: every province, or one chosen province.
 */
sealed class ProvinceFilter

object AllProvinces : ProvinceFilter()
