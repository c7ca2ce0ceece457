/*
 * Wraps the profile endpoints so that callers get ApiResult values whose payloads have already
 * been checked. Every public method sends its request through executeEnvelope. That method runs
 * the call via the authenticated executor and turns an envelope the validator rejects into a
 * Failure. fetchUserInfo, updateUserInfo and fetchList then unwrap the envelope data, each with
 * its own handling of missing payloads. The repository holds no state between calls beyond its two
 * injected collaborators.
 */
package com.quavevex.gam_iran.core.profile

import com.quavevex.gam_iran.core.shared.ApiEnvelope
import com.quavevex.gam_iran.core.shared.ApiResult
import com.quavevex.gam_iran.core.shared.EnvelopeValidator
import app.network.ApiCaller
import retrofit2.Response

class ProfileRepository(
    private val profileApi: ProfileApi,
    private val executor: ApiCaller,
) {

    // Runs the call and rejects envelopes that the validator does not accept.
    private suspend fun <T> executeEnvelope(
        call: suspend () -> Response<ApiEnvelope<T>>,
    ): ApiResult<ApiEnvelope<T>> {
        // The mapper returns the whole envelope, so its success and message fields are still there
        // for validation and logging below.
        val result = executor.executeWithAuth(call, { it }, true)
        when (result) {
            is ApiResult.Success -> {
                // A null result means the envelope is accepted. Anything else is a Failure, which
                // is returned in place of the Success.
                val failure = EnvelopeValidator.validate(result.value)
                if (failure != null) {
                    ProfileAvatarLog.e(
                        "envelope rejected success=${result.value.success}, message=${result.value.message}",
                    )
                    return failure
                }
            }

            is ApiResult.Failure -> Unit
        }
        return result
    }

    private suspend fun fetchList(
        call: suspend () -> Response<ApiEnvelope<List<IdNameItem>>>,
    ): ApiResult<List<IdNameItem>> {
        // A null data list becomes an empty Success, not a Failure. Items with a null id or a
        // blank label are dropped. For example, [{1,"A"},{null,"B"},{2," "}] leaves only {1,"A"}.
        return when (val result = executeEnvelope(call)) {
            is ApiResult.Success -> ApiResult.Success(
                result.value.data
                    ?.filter { it.id != null && it.displayLabel().isNotBlank() }
                    .orEmpty(),
            )

            is ApiResult.Failure -> result
        }
    }

    suspend fun fetchUserInfo(): ApiResult<UserInfoData> {
        return when (val result = executeEnvelope { profileApi.getUserInfo() }) {
            is ApiResult.Success -> {
                val data = result.value.data
                // A payload without a mobile value is treated as a profile that is not ready yet.
                // It becomes a retryable Failure, and the server message is used when it is not
                // blank, otherwise a fixed fallback text.
                if (data == null || data.mobile.isNullOrBlank()) {
                    ProfileAvatarLog.w(
                        "fetchUserInfo empty payload success=${result.value.success} message=${result.value.message}",
                    )
                    ApiResult.Failure(
                        message = result.value.message?.takeIf { it.isNotBlank() }
                            ?: "پروفایل هنوز در دسترس نیست.",
                        shouldRetry = true,
                    )
                } else {
                    ProfileAvatarLog.d(
                        "fetchUserInfo success imageUrl=${data.imageUrl?.take(80)} " +
                            "name=${data.firstName} ${data.lastName} " +
                            "provinceId=${data.provinceId} cityId=${data.cityId} " +
                            "districtId=${data.districtId} ruralDistrictId=${data.ruralDistrictId} " +
                            "villageId=${data.villageId}",
                    )
                    ApiResult.Success(data)
                }
            }
            is ApiResult.Failure -> {
                ProfileAvatarLog.w(
                    "fetchUserInfo failure http=${result.httpStatus} message=${result.message}",
                )
                // Every failure except HTTP 401 is marked retryable. A 500 with shouldRetry=false
                // becomes true, a null status also becomes true, and a 401 keeps its original
                // flag.
                result.copy(
                    shouldRetry = result.shouldRetry || result.httpStatus != 401,
                )
            }
        }
    }

    suspend fun updateUserInfo(request: UpdateUserInfoRequest): ApiResult<UserInfoData> {
        val image = request.avatar
        if (image != null) {
            // Only the values dataUriPreview returns for the data and thumbnail are logged.
            val urlLen = ProfileAvatarLog.dataUriPreview(image.data)
            val thumbLen = ProfileAvatarLog.dataUriPreview(image.thumbnail)
            ProfileAvatarLog.step(
                "upload_payload",
                "PUT /users/profile deleteCurrentImage=${image.deleteCurrentImage} data=$urlLen thumb=$thumbLen",
            )
        } else {
            ProfileAvatarLog.step("upload_payload", "PUT /users/profile without image")
        }
        return when (val result = executeEnvelope { profileApi.updateUserInfo(request) }) {
            is ApiResult.Success -> {
                // Unlike fetchUserInfo, a successful update with no data still succeeds, returning
                // a default UserInfoData.
                val data = result.value.data ?: UserInfoData()
                ProfileAvatarLog.step(
                    "response",
                    "success=${result.value.success} message=${result.value.message} " +
                        "imageUrl=${data.imageUrl?.take(80)}",
                )
                ApiResult.Success(data)
            }
            is ApiResult.Failure -> {
                ProfileAvatarLog.stepError(
                    "response",
                    "failure http=${result.httpStatus} message=${result.message}",
                )
                result
            }
        }
    }

    /**
     * The location lookups form a chain, where each level is fetched with the id chosen at the
     * level above. All of them share fetchList's filtering.
     */
    suspend fun fetchProvinces(): ApiResult<List<IdNameItem>> =
        fetchList { profileApi.getProvinces() }

    suspend fun fetchCities(provinceId: Int): ApiResult<List<IdNameItem>> =
        fetchList { profileApi.getCities(provinceId) }

    suspend fun fetchDistricts(cityId: Int): ApiResult<List<IdNameItem>> =
        fetchList { profileApi.getDistricts(cityId) }

    suspend fun fetchRuralDistricts(districtId: Int): ApiResult<List<IdNameItem>> =
        fetchList { profileApi.getRuralDistricts(districtId) }

    suspend fun fetchVillages(ruralDistrictId: Int): ApiResult<List<IdNameItem>> =
        fetchList { profileApi.getVillages(ruralDistrictId) }

    /**
     * These lists take no parent id and use the same filtering as the location levels.
     */
    suspend fun fetchGenderTypes(): ApiResult<List<IdNameItem>> =
        fetchList { profileApi.getGenderTypes() }

    suspend fun fetchOrganizations(): ApiResult<List<IdNameItem>> =
        fetchList { profileApi.getOrganizations() }

    suspend fun fetchActivityPatterns(): ApiResult<List<IdNameItem>> =
        fetchList { profileApi.getActivityPatterns() }
}
