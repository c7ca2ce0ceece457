package auth

/**
 * Mobile numbers as the phone field keeps them: the ten local digits after +98, e.g. "9121234567".
 */
object PhoneValidator {
    fun isValid(phoneDigits: String): Boolean =
        phoneDigits.length == 10 && phoneDigits.startsWith("9") && phoneDigits.all { it in '0'..'9' }

    /** The number as the server takes it, e.g. "09121234567". */
    fun normalize(phoneDigits: String): String = "0$phoneDigits"
}
