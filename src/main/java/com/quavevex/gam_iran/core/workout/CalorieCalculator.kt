package com.quavevex.gam_iran.core.workout

import android.content.Context
import android.content.SharedPreferences

class CalorieCalculator(context: Context) {

    private val prefs: SharedPreferences = context.applicationContext
        .getSharedPreferences("gamiran_user_profile", Context.MODE_PRIVATE)

    /**
     * Calculates burnt calories from steps. When the stored profile has gender, weight,
     * height and age, a MET based estimate is used; otherwise a fixed amount per step.
     */
    fun calculate(steps: Int): Double {
        // Zero or negative steps return 0.0 without reading the stored profile.
        if (steps <= 0) return 0.0

        val genderStr = prefs.getString("user_gender", null)
        val weightStr = prefs.getString("user_weight", null)
        val heightStr = prefs.getString("user_height", null)
        val ageStr = prefs.getString("user_age", null)

        // Values are stored as strings. Any missing or unparsable field becomes null and leads to
        // the fallback.
        val gender = genderStr?.toIntOrNull()
        val weight = weightStr?.toDoubleOrNull()
        val height = heightStr?.toDoubleOrNull()
        val age = ageStr?.toIntOrNull()

        // Height and age must parse for this branch, but only weight and gender enter the result.
        if (gender != null && weight != null && height != null && age != null) {
            val w = weight
            
            // MET value depends on the stored gender
            val mets = if (gender == 1) 3.5 else 3.0
            
            // Average human walking velocity ~4.5km/h
            val step_length_meters = 0.75
            val distance_km = (steps * step_length_meters) / 1000.0 
            val average_walking_speed_km_h = 4.5 
            val duration_hour = distance_km / average_walking_speed_km_h

            // 10000 steps cover 7.5 km, which takes 1.667 h at 4.5 km/h. At 70 kg with MET 3.5
            // that is about 408 kcal.
            return w * mets * duration_hour
        }

        // Fallback heuristic (without profile, e.g. 0.04 kcal/step)
        return steps * FALLBACK_CALORIES_PER_STEP
    }

    companion object {
        private const val FALLBACK_CALORIES_PER_STEP = 0.04
        private const val STEP_LENGTH_METERS = 0.75
    }
}
