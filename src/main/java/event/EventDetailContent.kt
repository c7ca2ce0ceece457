/*
 * Immutable value gathering what is shown about one event: labels, nullable start and end date
 * strings, counts, goal, awards, an optional dynamic form, and the user's registration and
 * progress.
 */
package event

import app.form.DynamicForm

/**
 * As a data class, equality and copy cover every field, so changing any one value yields a
 * distinct instance.
 */
data class EventDetailContent(
    val id: Int,
    val title: String,
    val subtitle: String,
    val levelLabel: String,
    val typeLabel: String,
    val organization: String,
    val organizationId: Int?,
    val location: String,
    val startDateIso: String?,
    val endDateIso: String?,
    val remainingDays: Int,
    val durationDays: Int,
    val dateProgress: Float,
    val participants: Int,
    val registrations: Int,
    val distanceSteps: Int,
    val goalValue: String,
    val goalUnit: String,
    val descriptionParagraphs: List<String>,
    val instructions: List<String>,
    val awards: List<EventAwardItem>,
    val dynamicForm: DynamicForm?,
    val isJoined: Boolean,
    val registrationNumber: String,
    val registrationProvinceName: String,
    val userStepCount: Int,
    val progressFraction: Float,
)
