package app.workout

import app.http.RequestBody

/**
 * Upload a batch of DTOs to server
 */
suspend fun WorkoutRepository.uploadWorkouts(dtos: RequestBody): Any? {
    // Suspends until the API call returns and passes its result through unchanged.
    return workoutApi.uploadWorkouts(dtos)
}
