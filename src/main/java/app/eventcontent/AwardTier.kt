package app.eventcontent

/**
 * Rank of one of an event's first three awards, by list position (EventDetailViewModel). The award
 * card (ProgressScreens.RewardCard) colours each tier: primary, secondary, tertiary.
 */
enum class AwardTier {
    Gold,
    Silver,
    Bronze,
}
