package app.eventlist

/**
 * The event list's province filter (the sealed type that the R8 merge folded into
 * app.factories.Screens): every province, or one chosen province.
 */
sealed class ProvinceFilter

object AllProvinces : ProvinceFilter()
