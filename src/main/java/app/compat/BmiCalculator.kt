package app.compat

import app.model.BmiResult
import app.model.BmiZone

/**
 * BMI from height in centimetres and weight in kilograms, banded on the profile's scale
 * (18.5, 25, 30). A missing or non-positive input gives no value and the Unknown band.
 */
object BmiCalculator {
    fun calculate(heightCm: Int?, weightKg: Int?): BmiResult {
        if (heightCm == null || weightKg == null || heightCm <= 0 || weightKg <= 0) {
            return BmiResult(null, BmiZone.Unknown, "نامشخص")
        }
        val meters = heightCm / 100.0
        val value = weightKg / (meters * meters)
        return when {
            value < 18.5 -> BmiResult(value, BmiZone.Underweight, "کمبود وزن")
            value < 25.0 -> BmiResult(value, BmiZone.Normal, "طبیعی")
            value < 30.0 -> BmiResult(value, BmiZone.Overweight, "اضافه وزن")
            else -> BmiResult(value, BmiZone.Obese, "چاقی")
        }
    }
}
