package com.quavevex.gam_iran.core.events

import com.quavevex.gam_iran.core.shared.ApiResult

/**
 * Refreshes every stored registration from the server via [EventsRepository.fetchRegistrationResult].
 */
class UserEventsSync(
    private val eventsRepository: EventsRepository,
    private val userEventsStore: UserEventsStore,
) {

    /**
     * Syncs every stored [UserEventRegistrationRecord.eventVenueId]; returns the first failure, if any.
     */
    suspend fun syncOnColdStart(): ApiResult<Unit> {
        // Ids are read once before the loop, so ids added during the sync are not fetched.
        val eventIds = userEventsStore.eventIds
        if (eventIds.isEmpty()) return ApiResult.Success(Unit)
        var firstFailure: ApiResult.Failure? = null // one failing id does not stop the remaining ones
        eventIds.forEach { eventVenueId ->
            when (val registerResult = eventsRepository.fetchRegistrationResult(eventVenueId)) {
                is ApiResult.Success -> persistSyncedRegistration(
                    eventVenueId = eventVenueId,
                    dto = registerResult.value,
                )
                is ApiResult.Failure -> {
                    if (firstFailure == null) firstFailure = registerResult
                }
            }
        }
        // Only the first failure is returned. Every successful id, before or after it, has already
        // been persisted.
        firstFailure?.let { return it }
        return ApiResult.Success(Unit)
    }

    // A registration without a registerNo is dropped from the store.
    private fun persistSyncedRegistration(eventVenueId: Int, dto: UserEventRegistrationDto?) {
        // A null body or a missing registerNo removes the id from the store.
        if (dto == null || dto.registerNo == null) {
            userEventsStore.remove(eventVenueId)
            return
        }
        // A server id of zero or less is stored as null.
        val userEventId = dto.id?.takeIf { it > 0 }
        userEventsStore.upsert(
            UserEventRegistrationRecord(
                eventVenueId = eventVenueId,
                userEventId = userEventId,
                registerNo = dto.registerNo,
                provinceName = dto.provinceName,
            ),
        )
    }
}
