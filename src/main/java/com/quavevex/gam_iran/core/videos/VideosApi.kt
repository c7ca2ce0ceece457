/*
 * Retrofit endpoint that returns the educational video links wrapped in an ApiEnvelope.
 */
package com.quavevex.gam_iran.core.videos

import com.quavevex.gam_iran.core.shared.ApiEnvelope
import retrofit2.Response
import retrofit2.http.GET

interface VideosApi {
    @GET("references/video-links")
    suspend fun getEducationalVideoLinks(): Response<ApiEnvelope<List<EducationalVideoLinkItem>>>
}
