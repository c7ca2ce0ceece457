/*
 * Flags a profile for the height/weight prompt when either value is missing or falls outside its
 * accepted range.
 */
package com.quavevex.gam_iran.core.profile

object EssentialProfileGate {

    fun hasHeight(data: UserInfoData): Boolean {
        val h = data.height ?: return false
        // The range is inclusive, so 100 and 230 pass and 99 fails.
        return h in 100..230
    }

    fun hasWeight(data: UserInfoData): Boolean {
        val w = data.weight ?: return false
        return w in 30..250
    }

    fun needsHeightWeightPrompt(data: UserInfoData): Boolean =
        !hasHeight(data) || !hasWeight(data)
}
