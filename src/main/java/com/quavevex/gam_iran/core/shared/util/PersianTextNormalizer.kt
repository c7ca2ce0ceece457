/*
 * Rewrites a string one character at a time: letter variants are replaced with one Persian
 * character each, and diacritics are removed. The output is therefore never longer than the input.
 */
package com.quavevex.gam_iran.core.shared.util

/**
 * Normalizes Arabic kaf/yeh forms to their Persian forms and strips harakat.
 */
object PersianTextNormalizer {

    private const val PERSIAN_KAF = 'ک'
    private const val ARABIC_KAF = 'ك'
    private const val PERSIAN_YEH = 'ی'
    private const val ARABIC_YEH = 'ي'
    private const val ALEF_MAKSURA = 'ى'

    private val harakat = charArrayOf(
        '\u064B', '\u064C', '\u064D', '\u064E', '\u064F',
        '\u0650', '\u0651', '\u0652', '\u0670',
    )

    fun normalize(input: String): String {
        if (input.isEmpty()) return input
        // Input length is an upper bound for the output, so the builder never needs to grow.
        val sb = StringBuilder(input.length)
        for (ch in input) {
            when (ch) {
                ARABIC_KAF -> sb.append(PERSIAN_KAF)
                ARABIC_YEH, ALEF_MAKSURA -> sb.append(PERSIAN_YEH)
                in harakat -> continue
                else -> sb.append(ch)
            }
        }
        return sb.toString()
    }
}
