/*
 * Pairs an optional BMI value with its zone and labelFa string.
 */
package app.model

data class BmiResult(
    val value: Double?,
    val zone: BmiZone,
    val labelFa: String,
)
