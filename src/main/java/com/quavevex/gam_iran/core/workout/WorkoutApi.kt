package com.quavevex.gam_iran.core.workout

import E8.B_2
import q9.O_2
import s9.a_2
import s9.o_2

/**
 * Uploads workout data to the users/activities endpoint.
 */
interface WorkoutApi {
    /**
     * Sends the body to users/activities; the response content is left untyped as Any.
     */
    @o_2("users/activities")
    suspend fun uploadWorkouts(@a_2 body: B_2): O_2<Any>
}
