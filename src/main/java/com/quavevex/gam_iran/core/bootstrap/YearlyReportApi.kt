/*
 * Retrofit endpoint that fetches the yearly report for a date query, wrapped in an ApiEnvelope.
 */
package com.quavevex.gam_iran.core.bootstrap

import com.quavevex.gam_iran.core.shared.ApiEnvelope
import retrofit2.Response
import retrofit2.http.GET
import retrofit2.http.Query

interface YearlyReportApi {
    @GET("users/activities")
    suspend fun fetchYearlyReport(
        @Query("date") date: String,
    ): Response<ApiEnvelope<YearlyReportDataDto>>
}
