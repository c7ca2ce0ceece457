package app.model

/**
 * The BMI bands of the profile's scale, in the order the BMI section colours them: below 18.5,
 * 18.5-25, 25-30, 30 and above, and no value.
 */
enum class BmiZone {
    Underweight,
    Normal,
    Overweight,
    Obese,
    Unknown,
}
