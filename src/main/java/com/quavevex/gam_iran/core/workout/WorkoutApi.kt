package com.quavevex.gam_iran.core.workout

import okhttp3.RequestBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.POST

/**
 * Uploads workout data to the users/activities endpoint.
 */
interface WorkoutApi {
    /**
     * Sends the body to users/activities; the response content is left untyped as Any.
     */
    @POST("users/activities")
    suspend fun uploadWorkouts(@Body body: RequestBody): Response<Any>
}
