package app.profile.ui

/** The picker sheet open on the profile screen: one per field chosen from a list. */
enum class ProfileSheet {
    Province,
    City,
    District,
    RuralDistrict,
    Village,
    Organization,
    ActivityPattern,
    Gender,
}
