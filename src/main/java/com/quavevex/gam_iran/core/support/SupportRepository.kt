/*
 * Wraps the support API for fetching pages of a user's support entries and for submitting
 * feedback. Both public calls go through executeEnvelope, which runs the request via the executor
 * and turns an envelope rejected by EnvelopeValidator into a Failure. On Success, the envelope is
 * mapped to a domain value. Failures pass through unchanged.
 */
package com.quavevex.gam_iran.core.support

import app.network.ApiCaller
import com.quavevex.gam_iran.core.shared.ApiEnvelope
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.EnvelopeValidator
import retrofit2.Response

internal class SupportRepository(
    private val supportApi: SupportApi,
    private val executor: ApiCaller,
) {

    companion object {
        /**
         * Default page size for fetchTickets, also forwarded to toUserSupportPage.
         */
        const val PAGE_SIZE = 10
    }

    suspend fun fetchTickets(
        pageNumber: Int,
        pageSize: Int = PAGE_SIZE,
    ): ApiResult<UserSupportPage> {
        // The same pageNumber and pageSize sent to the API are passed to toUserSupportPage, so the
        // page mapping sees the numbers that were requested.
        return when (val result = executeEnvelope { supportApi.fetchUserSupports(pageNumber, pageSize) }) {
            is ApiResult.Success -> ApiResult.Success(result.value.toUserSupportPage(pageNumber, pageSize))
            is ApiResult.Failure -> result
        }
    }

    suspend fun submitFeedback(
        rating: Int,
        categories: List<String>,
        description: String,
    ): ApiResult<String> {
        val request = SubmitSupportRequest(
            subject = buildSubject(rating, categories),
            description = buildDescription(rating, categories, description),
        )
        // A successful envelope with a null message falls back to a fixed confirmation text.
        return when (val result = executeEnvelope { supportApi.submitSupport(request) }) {
            is ApiResult.Success -> ApiResult.Success(result.value.message ?: "بازخورد شما ثبت شد.")
            is ApiResult.Failure -> result
        }
    }

    private fun buildSubject(
        rating: Int,
        categories: List<String>,
    ): String {
        val categoryText = categories.joinToString("، ")
        // joinToString on an empty list gives an empty string, so no categories yields the fixed
        // default topic; for example, rating 4 with categories A and B gives a subject ending in
        // "4/5 — A، B".
        val topic = if (categoryText.isBlank()) "بازخورد اپلیکیشن" else categoryText
        return "امتیاز $rating/5 — $topic"
    }

    private fun buildDescription(
        rating: Int,
        categories: List<String>,
        userText: String,
    ): String = buildString {
        appendLine("امتیاز: $rating از ۵")
        if (categories.isNotEmpty()) {
            appendLine("موضوعات: ${categories.joinToString("، ")}")
        }
        // The empty line separates the rating and topic header from the trimmed user text.
        appendLine()
        append(userText.trim())
    }

    /** Runs the call through the executor and turns an invalid envelope into a failure. */
    private suspend fun <T> executeEnvelope(
        block: suspend () -> Response<ApiEnvelope<T>>,
    ): ApiResult<ApiEnvelope<T>> {
        // The identity mapper keeps the whole envelope for validation; a null from validate means
        // it passed, and the original Success is returned.
        val result = executor.executeWithAuth(block, { it }, true)
        return when (result) {
            is ApiResult.Success -> EnvelopeValidator.validate(result.value) ?: result
            is ApiResult.Failure -> result
        }
    }

}
