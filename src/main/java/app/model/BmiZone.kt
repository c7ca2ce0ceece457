package app.model

/** The BMI bands of the profile's scale: below 18.5, 18.5-25, 25-30, 30 and above. */
enum class BmiZone {
    Unknown,
    Underweight,
    Normal,
    Overweight,
    Obese,
}
