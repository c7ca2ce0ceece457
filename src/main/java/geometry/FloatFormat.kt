package geometry

import kotlin.math.pow
import kotlin.math.roundToInt

/** The float rounded to [digits] decimals, as CornerRadius and friends print their values. */
fun toStringAsFixed(value: Float, digits: Int = 1): String {
    val scale = 10f.pow(digits)
    return ((value * scale).roundToInt() / scale).toString()
}
